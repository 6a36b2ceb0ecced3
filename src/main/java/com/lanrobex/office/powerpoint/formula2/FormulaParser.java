/*
 * Recursive-descent parser over the token chain from TokenManager: parse reads comma-separated
 * groups, and parseSequence turns each group's tokens into IntegerValue, DoubleValue, CharValue or
 * BooleanValue objects. Tokens are fetched lazily and linked through Token.next, so lookahead and
 * consumption walk the same chain. readNextKind peeks at the next kind and caches it in
 * currentKind until consumeToken moves on. Where one token cannot decide, peekAlternation and
 * peekDecimal scan up to two tokens ahead and memoize each scan. A failing consumeToken later
 * replays those scans to list the token sequences that were expected.
 */
package com.lanrobex.office.powerpoint.formula2;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 公式解析器
 * <p>
 * 解析以逗号分隔的多组值序列，每组值序列由若干个数值、布尔值或通配符组成。
 */
public final class FormulaParser implements ParserConstants {
    /**
     * Indexed like expectedTokenIds: bit j of entry i marks token kind j as acceptable at choice
     * point i; consumeToken merges the entries whose choice point was passed at the failing
     * position.
     */
    private static int[] tokenSetMasks = { 512, 1666048, 65536, 1666048, 2048,
            1573888, 1048576, 6144, 6144, 32768, 1048576 };

    /**
     * Token after currentToken, set by readNextKind when it peeks.
     */
    public Token nextToken;

    /**
     * Token the running lookahead scan is testing; each lookaheadMismatch call moves it one link,
     * and optional parts rewind it to a saved token when absent.
     */
    private Token lookaheadPos;

    /**
     * Farthest token the scan has reached; only steps past it use up lookaheadCount.
     */
    private Token lookaheadStart;

    /**
     * Tokens the scan may still pull past lookaheadStart; the peek methods start it at 2, and a
     * match that brings it to 0 ends the scan with LookaheadFailure.
     */
    private int lookaheadCount;

    private int[] currentSequence;

    private int sequenceLength;

    /**
     * Per choice point, the tokenCount at which the parser last passed it without taking a listed
     * alternative; -1 means never passed.
     */
    private final int[] expectedTokenIds = new int[11];

    /**
     * One memo chain per lookahead routine: index 0 for lookaheadSequence, index 1 for
     * lookaheadValue, matching the switch in replayMemos.
     */
    private final MemoEntry[] memos = new MemoEntry[2];

    /**
     * True only while replayMemos runs, so lookaheadMismatch records the kinds it tests only
     * during error reporting.
     */
    private boolean recordingPaths = false;

    /**
     * Counts successful consumes up to 100, then consumeToken clears memo tokens behind the
     * current position.
     */
    private int memoCount = 0;

    /**
     * Thrown by lookaheadMismatch to end a scan early; callers catch it by type only.
     */
    private final LookaheadFailure lookaheadFailure = new LookaheadFailure();

    /**
     * Expected token sequences collected for the ParseException built in consumeToken.
     */
    private List<int[]> expansions = new ArrayList<int[]>();

    CharStream charStream;

    public TokenManager tokenManager;

    public Token currentToken;

    /**
     * Kind of the token after currentToken, or -1 when it has not been peeked since the last
     * consume.
     */
    private int currentKind;

    /**
     * Number of tokens consumed so far; used as the position stamp in expectedTokenIds and in memo
     * generations.
     */
    private int tokenCount;

    /**
     * Kind passed to a failing consumeToken; it is added to the expected set and then reset to -1.
     */
    private int requiredKind = -1;

    /**
     * Scratch path for recordPath; depths of 100 or more are ignored there, which keeps writes
     * inside these 100 slots.
     */
    private int[] sequenceBuffer = new int[100];

    /**
     * @return 每组值序列解析得到的值列表
     */
    @SuppressWarnings("unchecked")
    public final List<List<Value<?>>> parse() throws ParseException {
        // One inner list per group, e.g. "1 2, 3" gives [[1, 2], [3]].
        List<List<Value<?>>> result = new ArrayList<List<Value<?>>>();
        for (;;) {
            result.add(parseSequence());
            // Another group is read only when a ',' is followed by something that can start a
            // value; the argument 2 is the memo depth, matching the two-token budget.
            if (peekAlternation(2)) {
                consumeToken(9);
            } else {
                // No value follows, so a lone ',' is accepted as a trailing separator: "1," parses
                // as [[1]].
                switch ((currentKind == -1) ? readNextKind()
                        : currentKind) {
                case 9:
                    consumeToken(9);
                    break;
                default:
                    // Records that choice point 0 was passed at this position, so a consume that
                    // fails here lists the kinds in its tokenSetMasks entry; the other
                    // expectedTokenIds assignments work the same way.
                    this.expectedTokenIds[0] = this.tokenCount;
                }
                break;
            }
        }
        // Input must end here; any leftover token fails this consume with a ParseException.
        consumeToken(0);
        return result;
    }

    /**
     * 解析单组值序列
     * 
     * @return 该组值序列解析得到的值
     */
    private final List<Value<?>> parseSequence() throws ParseException {
        // Values are read until the next token cannot start another one; the separating ',' and
        // the end of input are left for parse.
        List<Value<?>> values = new ArrayList<Value<?>>();
        for (;;) {
            Value<?> value;
            switch ((currentKind == -1) ? readNextKind()
                    : currentKind) {
            // A numeric value: an optional difference-order token, an optional '-', then a
            // decimal, integer or hex literal.
            case 16:
            case 11:
            case 19:
            case 20:
            case 10:
                switch ((currentKind == -1) ? readNextKind()
                        : currentKind) {
                // The difference-order token is consumed, but its text is not kept in the
                // resulting value.
                case 16:
                    consumeToken(16);
                    break;
                default:
                    this.expectedTokenIds[2] = this.tokenCount;
                }
                boolean minus = false;
                switch ((currentKind == -1) ? readNextKind()
                        : currentKind) {
                case 11:
                    consumeToken(11);
                    minus = true;
                    break;
                default:
                    this.expectedTokenIds[4] = this.tokenCount;
                }
                switch ((currentKind == -1) ? readNextKind()
                        : currentKind) {
                case 10:
                case 20: {
                    // Decimal text is rebuilt from token images: 3 . 5 e - 2 becomes "3.5e-2",
                    // which Double.parseDouble reads as 0.035; a missing integer part gives ".5",
                    // read as 0.5.
                    StringBuilder sb = new StringBuilder();
                    // peekDecimal looks for an optional integer, then a '.' and an integer; any
                    // '-' has already been consumed by this point.
                    if (peekDecimal(2)) {
                        switch ((currentKind == -1) ? readNextKind()
                                : currentKind) {
                        case 20: {
                            Token t = consumeToken(20);
                            sb.append(t.image);
                            break;
                        }
                        default:
                            this.expectedTokenIds[6] = this.tokenCount;
                        }
                        consumeToken(10);
                        Token t = consumeToken(20);
                        sb.append('.');
                        sb.append(t.image);
                        switch ((currentKind == -1) ? readNextKind()
                                : currentKind) {
                        case 15:
                            consumeToken(15);
                            // The exponent token's own text is dropped and a plain 'e' is written,
                            // so parseDouble always sees that marker.
                            sb.append('e');
                            switch ((currentKind == -1) ? readNextKind()
                                    : currentKind) {
                            case 11:
                            case 12:
                                switch ((currentKind == -1) ? readNextKind()
                                        : currentKind) {
                                case 11:
                                    t = consumeToken(11);
                                    break;
                                case 12:
                                    t = consumeToken(12);
                                    break;
                                default:
                                    this.expectedTokenIds[7] = this.tokenCount;
                                    consumeToken(-1);
                                    throw new ParseException();
                                }
                                // The sign image is the fixed "-" or "+" from
                                // TokenManager.literalImages.
                                sb.append(t.image);
                                break;
                            default:
                                this.expectedTokenIds[8] = this.tokenCount;
                            }
                            // Exponent digits are required after the marker and its optional sign.
                            t = consumeToken(20);
                            sb.append(t.image);
                            break;
                        default:
                            this.expectedTokenIds[9] = this.tokenCount;
                        }
                        // Decimals become DoubleValue and integers IntegerValue; code reading
                        // the results tells the two apart by these types.
                        value = new DoubleValue(Double.parseDouble(sb
                                .toString()));
                    } else {
                        int num;
                        switch ((currentKind == -1) ? readNextKind()
                                : currentKind) {
                        case 20: {
                            Token t = consumeToken(20);
                            // Integer.parseInt throws NumberFormatException, not ParseException,
                            // when the digits exceed int range.
                            num = Integer.parseInt(t.image);
                            break;
                        }
                        default:
                            this.expectedTokenIds[10] = this.tokenCount;
                            consumeToken(-1);
                            throw new ParseException();
                        }
                        value = new IntegerValue(num);
                    }
                    break;
                }
                case 19: {
                    Token t = consumeToken(19);
                    // The first character of the hex token is dropped and the rest is parsed in
                    // base 16, so remaining text "1F" gives 31; values beyond int range throw
                    // NumberFormatException.
                    int num = Integer.parseInt(t.image.substring(1), 16);
                    value = new IntegerValue(num);
                    break;
                }
                default: {
                    this.expectedTokenIds[5] = this.tokenCount;
                    consumeToken(-1);
                    throw new ParseException();
                }
                }
                // The literal was parsed without its sign, so a consumed '-' is applied afterwards
                // by calling execute on the new value.
                if (minus) {
                    value.execute();
                }
                break;
            case 14: {
                Token t = consumeToken(14);
                // A wildcard keeps only the first character of its token image.
                value = new CharValue(t.image.charAt(0));
                break;
            }
            case 13: {
                Token t = consumeToken(13);
                // Only the exact image "T" yields true; any other boolean token gives false.
                value = new BooleanValue("T".equals(t.image));
                break;
            }
            default:
                this.expectedTokenIds[3] = this.tokenCount;
                consumeToken(-1);
                throw new ParseException();
            }
            values.add(value);
            // These are the kinds that can start another value; '+' (kind 12) is not among them,
            // so a value cannot begin with '+'.
            switch ((currentKind == -1) ? readNextKind()
                    : currentKind) {
            case 16:
            case 11:
            case 13:
            case 14:
            case 19:
            case 20:
            case 10:
                break;
            default:
                this.expectedTokenIds[1] = this.tokenCount;
                return values;
            }
        }
    }

    /**
     * Runs lookaheadSequence from the current token with a two-token budget and inverts its
     * mismatch result. A LookaheadFailure means the budget ran out on matching tokens and counts
     * as success: for ", 2" the ',' and the '2' use both tokens, so the scan stops by exception
     * and the method returns true. The finally block memoizes the scan either way.
     */
    private boolean peekAlternation(int index) {
        @SuppressWarnings("unused")
        boolean ret = true;
        this.lookaheadCount = 2;
        this.lookaheadStart = this.lookaheadPos = this.currentToken;
        try {
            return !lookaheadSequence();
        } catch (LookaheadFailure e) {
            return ret;
        } finally {
            memoize(0, index);
        }
    }

    /**
     * Same scheme over lookaheadValue, used to choose between a decimal and a plain integer.
     */
    private boolean peekDecimal(int index) {
        @SuppressWarnings("unused")
        boolean ret = true;
        this.lookaheadCount = 2;
        this.lookaheadStart = this.lookaheadPos = this.currentToken;
        try {
            return !lookaheadValue();
        } catch (LookaheadFailure e) {
            return ret;
        } finally {
            memoize(1, index);
        }
    }

    /**
     * 向前查看 ',' 之后是否跟着一个或多个值，不匹配时返回 true
     */
    private boolean lookaheadSequence() {
        // Like every lookahead routine here, returns true on mismatch: a ',' and at least one term
        // are required.
        boolean ret = true;
        if (lookaheadMismatch(9)) {
            return ret;
        }
        if (lookaheadTerm()) {
            return ret;
        }
        // Further terms are tried until one fails, and the position before the failing attempt is
        // restored.
        Token savedPos;
        do {
            savedPos = this.lookaheadPos;
        } while (!lookaheadTerm());
        this.lookaheadPos = savedPos;
        ret = false;
        return ret;
    }

    /**
     * Each optional lead-in (difference order, '-') is tried and rewound when absent, then a hex,
     * decimal or integer literal. If none fits, boolean and then wildcard are tried from the
     * term's start, and only when both fail is a mismatch reported.
     */
    private boolean lookaheadTerm() {
        boolean ret = false;
        Token savedPos = this.lookaheadPos;
        Token savedPos2 = this.lookaheadPos;
        if (lookaheadMismatch(16)) {
            this.lookaheadPos = savedPos2;
        }
        Token savedPos3 = this.lookaheadPos;
        if (lookaheadMismatch(11)) {
            this.lookaheadPos = savedPos3;
        }
        Token savedPos4 = this.lookaheadPos;
        if (lookaheadMismatch(19)) {
            this.lookaheadPos = savedPos4;
            Token savedPos1 = this.lookaheadPos;
            boolean ret2 = false;
            if (lookaheadValue()) {
                this.lookaheadPos = savedPos1;
                if (lookaheadMismatch(20)) {
                    ret2 = true;
                }
            }
            if (ret2) {
                ret = true;
            }
        }
        boolean ret4 = false;
        if (ret) {
            this.lookaheadPos = savedPos;
            if (lookaheadMismatch(13)) {
                this.lookaheadPos = savedPos;
                if (lookaheadMismatch(14)) {
                    ret4 = true;
                }
            }
        }
        return !ret4 ? false : true;
    }

    /**
     * 向前查看一个小数（可选整数部分、'.'、小数部分），不匹配时返回 true
     */
    private boolean lookaheadValue() {
        // The integer part is optional and rewound when absent; the '.' and the integer after it
        // are required.
        boolean ret = true;
        Token savedPos = this.lookaheadPos;
        if (lookaheadMismatch(20)) {
            this.lookaheadPos = savedPos;
        }
        if (lookaheadMismatch(10) || lookaheadMismatch(20)) {
            return ret;
        }
        return false;
    }

    /**
     * 从给定的输入流中创建一个解析对象
     * 
     * @param stream
     *            输入数据流
     */
    public FormulaParser(InputStream stream) {
        this(stream, null);
    }

    private FormulaParser(InputStream stream, String encoding) {
        try {
            this.charStream = new CharStream(stream, null, 1, 1);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        this.tokenManager = new TokenManager(this.charStream);
        // An empty start token heads the chain; every real token is linked after it through next.
        this.currentToken = new Token();
        this.currentKind = -1;
        this.tokenCount = 0;
        // -1 marks every choice point as not yet passed.
        for (int i = 0; i < 11; i++) {
            this.expectedTokenIds[i] = -1;
        }
        for (int i = 0; i < this.memos.length; i++) {
            this.memos[i] = new MemoEntry();
        }
    }

    /**
     * 消耗一个指定类型的记号
     * 
     * @param kind
     *            消耗的记号类型
     */
    private Token consumeToken(int kind) throws ParseException {
        // Moves along the chain and fetches a new token only when lookahead has not already linked
        // one.
        Token oldToken = this.currentToken;
        if (oldToken.next != null) {
            this.currentToken = this.currentToken.next;
        } else {
            this.currentToken = (this.currentToken.next = this.tokenManager
                    .getNextToken());
        }
        // The cached peek is stale once the position moves.
        this.currentKind = -1;
        if (this.currentToken.kind == kind) {
            this.tokenCount++;
            // Every 100 successful consumes, memo entries generated before the current position
            // drop their token reference.
            if (++this.memoCount > 100) {
                this.memoCount = 0;
                for (int i = 0; i < this.memos.length; i++) {
                    for (MemoEntry e = this.memos[i]; e != null; e = e.next) {
                        if (e.generation < this.tokenCount) {
                            e.memoToken = null;
                        }
                    }
                }
            }
            return this.currentToken;
        }
        // Mismatch: the position goes back to the last consumed token, whose next is the offending
        // token that the exception reports.
        this.currentToken = oldToken;
        this.requiredKind = kind;
        this.expansions.clear();
        boolean[] tokenExpected = new boolean[21];
        if (this.requiredKind >= 0) {
            tokenExpected[this.requiredKind] = true;
            this.requiredKind = -1;
        }
        // Choice points passed at exactly this position add the kinds from their tokenSetMasks
        // entry.
        for (int i = 0; i < 11; i++) {
            if (this.expectedTokenIds[i] == this.tokenCount) {
                for (int j = 0; j < 32; j++) {
                    if ((tokenSetMasks[i] & 1 << j) != 0) {
                        tokenExpected[j] = true;
                    }
                }
            }
        }
        // Each expected kind becomes a one-token sequence; the memo replay below may add longer
        // ones.
        for (int i = 0; i < 21; i++) {
            if (tokenExpected[i]) {
                this.currentSequence = new int[1];
                this.currentSequence[0] = i;
                this.expansions.add(this.currentSequence);
            }
        }
        // replayMemos reruns the stored lookaheads with path recording on, and recordPath(0, 0)
        // then flushes any buffered path.
        this.sequenceLength = 0;
        replayMemos();
        recordPath(0, 0);
        int[][] resultExpectedTokens = new int[this.expansions.size()][];
        for (int i = 0; i < this.expansions.size(); i++) {
            resultExpectedTokens[i] = this.expansions.get(i);
        }
        throw new ParseException(this.currentToken, resultExpectedTokens,
                tokenImages);
    }

    /**
     * Steps lookaheadPos one token forward and returns true when that token is not of the given
     * kind.
     */
    private boolean lookaheadMismatch(int kind) {
        boolean ret = false;
        // Only steps past the farthest token spend budget; tokens fetched here are linked into the
        // chain, so consumeToken reuses them.
        if (this.lookaheadPos == this.lookaheadStart) {
            this.lookaheadCount--;
            if (this.lookaheadPos.next == null) {
                this.lookaheadPos = this.lookaheadStart = this.lookaheadPos.next = this.tokenManager
                        .getNextToken();
            } else {
                this.lookaheadPos = this.lookaheadStart = this.lookaheadPos.next;
            }
        } else {
            this.lookaheadPos = this.lookaheadPos.next;
        }
        if (this.recordingPaths) {
            Token t;
            int i = 0;
            // During replay, the token's distance from currentToken becomes the depth passed to
            // recordPath.
            for (t = this.currentToken; t != null
                    && t != this.lookaheadPos; t = t.next) {
                i++;
            }
            if (t != null) {
                recordPath(kind, i);
            }
        }
        // A match that uses the last budgeted token aborts the scan by throwing, which the peek
        // methods treat as a successful lookahead.
        if (this.lookaheadPos.kind != kind) {
            ret = true;
        } else if (this.lookaheadCount == 0
                && this.lookaheadPos == this.lookaheadStart) {
            throw this.lookaheadFailure;
        }
        return ret;
    }

    /**
     * Returns the kind of the token after currentToken without consuming it, fetching and linking
     * that token if needed, and caches the kind in currentKind.
     */
    private int readNextKind() {
        this.nextToken = this.currentToken.next;
        if (this.nextToken == null) {
            this.currentKind = (this.currentToken.next = this.tokenManager
                    .getNextToken()).kind;
            return this.currentKind;
        }
        this.currentKind = this.nextToken.kind;
        return this.currentKind;
    }

    /**
     * For each memo chain, reruns the matching lookahead for entries whose generation lies beyond
     * the current position, with recordingPaths set so that lookaheadMismatch records the kinds it
     * tests. A LookaheadFailure ends that chain and moves on to the next one.
     */
    private void replayMemos() {
        this.recordingPaths = true;
        for (int i = 0; i < 2; i++) {
            try {
                for (MemoEntry state = this.memos[i];; state = state.next) {
                    if (state.generation > this.tokenCount) {
                        this.lookaheadCount = state.memoDepth;
                        this.lookaheadStart = this.lookaheadPos = state.memoToken;
                        switch (i) {
                        case 0:
                            lookaheadSequence();
                            break;
                        case 1:
                            lookaheadValue();
                            break;
                        default:
                            break;
                        }
                    }
                    if (state.next == null) {
                        break;
                    }
                }
            } catch (LookaheadFailure e) {
                continue;
            }
        }
        this.recordingPaths = false;
    }

    /**
     * Reuses the first entry in the chain whose generation is at or before the current position,
     * or appends a new one. The generation is how far the scan reached: with tokenCount 5, depth 2
     * and no budget left, it is 7.
     */
    private void memoize(int index, int depth) {
        MemoEntry e;
        for (e = this.memos[index]; e.generation > this.tokenCount; e = e.next) {
            if (e.next == null) {
                e = e.next = new MemoEntry();
                break;
            }
        }
        e.generation = this.tokenCount + depth - this.lookaheadCount;
        e.memoToken = this.currentToken;
        e.memoDepth = depth;
    }

    /**
     * Grows the buffered path when depth is one past its length. Otherwise the buffered path is
     * compared against the collected expansions, and the buffer is cut back to depth with kind as
     * its last element.
     */
    private void recordPath(int kind, int depth) {
        if (depth < 100) {
            if (depth == this.sequenceLength + 1) {
                this.sequenceBuffer[this.sequenceLength++] = kind;
            } else if (this.sequenceLength != 0) {
                this.currentSequence = new int[this.sequenceLength];
                for (int i = 0; i < this.sequenceLength; i++) {
                    this.currentSequence[i] = this.sequenceBuffer[i];
                }
                entriesLoop: for (int[] oldExpansion : this.expansions) {
                    if (oldExpansion.length == this.currentSequence.length) {
                        for (int i = 0; i < this.currentSequence.length; i++) {
                            if (oldExpansion[i] != this.currentSequence[i]) {
                                continue entriesLoop;
                            }
                        }
                        this.expansions.add(this.currentSequence);
                        break entriesLoop;
                    }
                }
                if (depth != 0) {
                    this.sequenceLength = depth;
                    this.sequenceBuffer[depth - 1] = kind;
                }
            }
        }
    }

    /**
     * Node in a memo chain: generation is the position the scan reached, memoToken the token it
     * started from, and memoDepth its budget.
     */
    static final class MemoEntry {
        int generation;
        Token memoToken;
        int memoDepth;
        MemoEntry next;
    }

    /**
     * Extends Error so it passes through lookahead code without throws clauses; it is caught only
     * in the peek methods and in replayMemos.
     */
    private static final class LookaheadFailure extends Error {
        private LookaheadFailure() {
        }
    }

}
