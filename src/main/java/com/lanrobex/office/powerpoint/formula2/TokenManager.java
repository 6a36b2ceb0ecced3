/*
 * Lexer that turns CharStream characters into Tokens for FormulaParser. getNextToken skips leading
 * characters at or below code 32 whose bit is set in a fixed mask, then dispatches on the first
 * character. Four punctuation characters map straight to their kinds, '#' goes through
 * scanHashPrefix, scanDigitState and scanDotState for fixed sequences, and everything else goes
 * through nfaMove. Each path records its best match in matchedKind and matchLength and returns how
 * many characters it read, so getNextToken can back the stream up to the end of the match.
 */
package com.lanrobex.office.powerpoint.formula2;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Token Manager.
 */
public final class TokenManager implements ParserConstants {
    public PrintStream debugStream = System.out;

    static final int[] EMPTY_INTS = {};

    public static final String[] lexicalStateNames = { "DEFAULT", };

    /**
     * Bit k of word k >> 6 is set when kind k is returned to the parser; kinds with the bit
     * cleared are scanned and discarded.
     */
    static final long[] acceptMasks = { 0x19fe01L, };

    static final long[] stateMasks = { 0x1feL, };

    /**
     * Per NFA state, the stampCounter value when the state was last queued; equality means it is
     * already queued for this character.
     */
    final private int[] stamps = new int[7];

    /**
     * Two halves of seven slots: one holds the states for the current character, the other
     * collects the states for the next.
     */
    final private int[] pendingKinds = new int[14];

    protected char currentChar;

    /**
     * Kind of the best match so far; Integer.MAX_VALUE means none.
     */
    int matchedKind;

    /**
     * Index of the last character of the best match, so matchLength + 1 characters belong to the
     * token.
     */
    int matchLength;

    int pendingCount;

    /**
     * Hands a fallback from the fixed '#' paths to the NFA: only state 0 with mask bits in 0x1e0
     * continues from NFA state 5, and any other case has no live state. targetState + 1 is the
     * index of the current character.
     */
    private final int stateTransition(int targetState, long stateMask) {
        int next;
        switch (targetState) {
        case 0:
            // When this test fails, control falls through to the default case, which leaves no
            // live state.
            if ((0x1e0L & stateMask) != 0L) {
                next = 5;
                break;
            }
        default:
            next = -1;
            break;
        }
        return nfaMove(next, targetState + 1);
    }

    /**
     * Stores a match ending at index length and returns the count of characters read, length + 1;
     * '+' gives length 0 and returns 1.
     */
    private int recordMatch(int length, int kind) {
        this.matchedKind = kind;
        this.matchLength = length;
        return (length + 1);
    }

    /**
     * currentChar: '#'
     */
    private int scanHashPrefix(long stateMask) {
        try {
            this.currentChar = this.input.readChar();
        } catch (IOException e) {
            // End of input after '#' reports one character read with matchedKind still unset, so
            // getNextToken raises a lexical error.
            return 1;
        }
        switch (this.currentChar) {
        // '#x'
        case 'x':
            return scanDigitState(0x1e0L, 0x1e0L);
        default:
            // '#'
            return stateTransition(0, 0x1e0L);
        }

    }

    /**
     * currentChar: 'x' (after '#')
     */
    private int scanDigitState(long stateMask, long target) {
        // Falls back to the NFA when none of the mask bits for kinds 5 to 8 remain.
        long nextStateMask = 0x1e0L & stateMask;
        if (nextStateMask == 0L) {
            return (stateTransition(0, stateMask));
        }
        try {
            this.currentChar = this.input.readChar();
        } catch (IOException e) {
            return 2;
        }
        // '#x2'
        if (this.currentChar == '2') {
            return scanDotState(nextStateMask, 0x20L);
        }
        switch (this.currentChar) {
        // '#x9'
        case '9':
            // Bit 0x40 guards kind 6, as 0x80 guards 7 and 0x100 guards 8; each match ends at
            // index 2, which is three characters.
            if ((nextStateMask & 0x40L) != 0L) {
                return recordMatch(2, 6);
            }
            break;
        // '#xD'
        case 'D':
            if ((nextStateMask & 0x80L) != 0L) {
                return recordMatch(2, 7);
            }
            break;
        // '#xA'
        case 'A':
            if ((nextStateMask & 0x100L) != 0L) {
                return recordMatch(2, 8);
            }
            break;
        default:
            break;
        }
        // Any other character goes to stateTransition with state 1, which starts no NFA state.
        return stateTransition(1, nextStateMask);
    }

    /**
     * currentChar: '2' (after "#x"), "#x20"
     */
    private int scanDotState(long stateMask, long target) {
        long nextStateMask = 0x20L & stateMask;
        if (nextStateMask == 0L) {
            return stateTransition(1, stateMask);
        }
        try {
            this.currentChar = this.input.readChar();
        } catch (IOException e) {
            return 3;
        }
        switch (this.currentChar) {
        case '0':
            if ((nextStateMask & 0x20L) != 0L) {
                // Four characters, ending at index 3, give kind 5.
                return recordMatch(3, 5);
            }
            break;
        default:
            break;
        }
        return stateTransition(2, nextStateMask);
    }

    /**
     * Runs the NFA from startState one character per pass: each live state tests the current
     * character and queues successors into the other half of pendingKinds. The lowest kind that
     * accepts at a character wins that character, and every accepting character extends the
     * recorded match, so the longest match is kept. Returns the number of characters examined once
     * no state survives or input ends.
     */
    private int nfaMove(int startState, int currentPosition) {
        int startsAt = 0;
        this.pendingCount = 7;
        int index = 1;
        this.pendingKinds[0] = startState;
        int minKind = Integer.MAX_VALUE;
        for (;;) {
            // A fresh stamp for each character lets pushKind skip duplicates without clearing the
            // stamps; before the counter overflows they are reset.
            if (++this.stampCounter == Integer.MAX_VALUE)
                reinitStamps();

            // Characters below 64 test bit c of the masks, characters from 64 to 127 test bit c &
            // 63 of a second set, and higher characters drain the queue without a match.
            if (this.currentChar < 64) {
                long bitMask = 1L << this.currentChar;
                do
                    switch (this.pendingKinds[--index]) {
                    case 0:
                        if ((0x8600000000L & bitMask) != 0L) {
                            if (minKind > 16)
                                minKind = 16;
                        } else if (this.currentChar == 35) {
                            pushKind(5);
                        } else if ((0x8000040000000000L & bitMask) != 0L) {
                            if (minKind > 14)
                                minKind = 14;
                        }
                        if ((0x3ff000000000000L & bitMask) != 0L) {
                            if (minKind > 20)
                                minKind = 20;
                            pushKind(6);
                        }
                        break;
                    case 3:
                        if ((0x8600000000L & bitMask) != 0L) {
                            minKind = 16;
                        }
                        break;
                    case 1:
                        if ((0x8000040000000000L & bitMask) != 0L) {
                            minKind = 14;
                        }
                        break;
                    case 4:
                        if (this.currentChar == 35) {
                            pushKind(5);
                        }
                        break;
                    case 5:
                        if ((0x3ff000000000000L & bitMask) != 0L) {
                            if (minKind > 19)
                                minKind = 19;
                            pushKind(5);
                        }
                        break;
                    case 6:
                        if ((0x3ff000000000000L & bitMask) != 0L) {
                            if (minKind > 20)
                                minKind = 20;
                            pushKind(6);
                        }
                        break;
                    default:
                        break;
                    }
                while (index != startsAt);
            } else if (this.currentChar < 128) {
                long l2 = 1L << (this.currentChar & 077);
                do
                    switch (this.pendingKinds[--index]) {
                    case 0:
                        if ((0x2000000020L & l2) != 0L) {
                            if (minKind > 15)
                                minKind = 15;
                        } else if ((0x100040L & l2) != 0L) {
                            if (minKind > 13)
                                minKind = 13;
                        }
                        break;
                    case 2:
                        if ((0x2000000020L & l2) != 0L) {
                            if (minKind > 15)
                                minKind = 15;
                        }
                        break;
                    case 5:
                        if ((0x7eL & l2) != 0L) {
                            if (minKind > 19)
                                minKind = 19;
                            this.pendingKinds[this.pendingCount++] = 5;
                        }
                        break;
                    default:
                        break;
                    }
                while (index != startsAt);
            } else {
                // no transitions for characters outside ASCII
                do {
                } while (--index != startsAt);
            }

            // Every character at which some state accepts moves the match end to this character's
            // index.
            if (minKind != Integer.MAX_VALUE) {
                this.matchedKind = minKind;
                this.matchLength = currentPosition;
                minKind = Integer.MAX_VALUE;
            }

            ++currentPosition;
            // Swaps halves: states queued in this pass become the next pass's work, and the scan
            // ends when none were queued.
            index = this.pendingCount;
            this.pendingCount = startsAt;
            startsAt = 7 - startsAt;
            if (index == startsAt)
                return currentPosition;

            try {
                this.currentChar = this.input.readChar();
            } catch (IOException e) {
                // End of input stops the scan; whatever was matched so far stands.
                return currentPosition;
            }
        }
    }

    protected CharStream input;

    /**
     * Uses the fixed literal image when the kind has one, else the characters read; the positions
     * come from the stream's current token bounds.
     */
    private final Token createToken() {
        String im = literalImages[this.matchedKind];
        String image = (im == null) ? this.input.getImage() : im;
        int beginLine = this.input.getBeginLine();
        int beginColumn = this.input.getBeginColumn();
        int endLine = this.input.getEndLine();
        int endColumn = this.input.getEndColumn();
        Token t = Token.newToken(this.matchedKind, image);
        t.beginLine = beginLine;
        t.endLine = endLine;
        t.beginColumn = beginColumn;
        t.endColumn = endColumn;
        return t;
    }

    private int lexicalPosition = 0;

    private int columnOffset = 0;

    public TokenManager(CharStream input) {
        this.input = input;
    }

    public final Token getNextToken() {
        // Repeats until a kind set in acceptMasks is matched, so discarded kinds never reach the
        // parser.
        do {
            try {
                for (;;) {
                    // An IOException from beginToken, whether on the first call or after the inner
                    // catch restarts the loop, ends in a kind-0 token.
                    this.currentChar = this.input.beginToken();
                    try {
                        this.input.backup(0);
                        while (this.currentChar <= 32
                                && (0x100002600L & 1L << this.currentChar) != 0L)
                            this.currentChar = this.input.beginToken();
                        break;
                    } catch (IOException e) {
                        // start over with a new token
                    }
                }
            } catch (IOException e) {
                // Kind 0 is the end-of-input token that FormulaParser requires after the last
                // group.
                this.matchedKind = 0;
                return createToken();
            }
            // Reset so that a path recording no match is detected below as a lexical error.
            this.matchedKind = Integer.MAX_VALUE;
            this.matchLength = 0;
            int after;

            switch (this.currentChar) {
            case '#':
                after = scanHashPrefix(0x1e0L);
                break;
            case '+':
                after = recordMatch(0, 12);
                break;
            case ',':
                after = recordMatch(0, 9);
                break;
            case '-':
                after = recordMatch(0, 11);
                break;
            case '.':
                after = recordMatch(0, 10);
                break;
            default:
                after = nfaMove(0, 0);
                break;
            }

            // Nothing matched: TokenMgrError reports the position and the text read, reading one
            // character ahead to tell end of input apart.
            if (this.matchedKind == Integer.MAX_VALUE) {
                int error_line = this.input.getEndLine();
                int error_column = this.input.getEndColumn();
                String error_after = null;
                boolean eofSeen = false;
                try {
                    this.input.readChar();
                    this.input.backup(1);
                } catch (IOException e1) {
                    eofSeen = true;
                    error_after = (after <= 1) ? "" : this.input.getImage();
                    if (this.currentChar == '\n' || this.currentChar == '\r') {
                        error_line++;
                        error_column = 0;
                    } else
                        error_column++;
                }
                if (!eofSeen) {
                    this.input.backup(1);
                    error_after = (after <= 1) ? "" : this.input.getImage();
                }
                throw new TokenMgrError(eofSeen, this.lexicalPosition, error_line,
                        error_column, error_after, this.currentChar, 0);
            }
            // Unreads characters past the match, so the next token starts right after it; for
            // example, after = 4 with matchLength 1 backs up 2.
            if (this.matchLength + 1 < after)
                this.input.backup(after - this.matchLength - 1);
            // skipped tokens are not returned, scan the next one
        } while ((acceptMasks[this.matchedKind >> 6] & (1L << (this.matchedKind & 077))) == 0L);
        return createToken();
    }

    int stampCounter;

    /**
     * Queues state c for the next character unless it is already queued under the current stamp.
     */
    private void pushKind(int c) {
        if (this.stamps[c] != this.stampCounter) {
            this.pendingKinds[this.pendingCount++] = c;
            this.stamps[c] = this.stampCounter;
        }
    }

    /**
     * Sets every stamp below any future counter value, so no state looks already queued.
     */
    private void reinitStamps() {
        for (int i = this.stamps.length; i-- > 0;)
            this.stamps[i] = Integer.MIN_VALUE;
        this.stampCounter = Integer.MIN_VALUE + 1;
    }

    /**
     * Fixed image per kind, indexed by kind; null means createToken takes the text from the input.
     */
    public static final String[] literalImages = { "",
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        ",",
        ".",
        "-", 
        "+", null,
        null, null, null, null, null, null, null, };

}
