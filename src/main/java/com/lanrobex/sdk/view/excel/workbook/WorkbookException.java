package com.lanrobex.sdk.view.excel.workbook;

/**
 * 工作簿未加载异常
 * <p>
 * 当工作簿尚未加载或加载失败时调用相关方法抛出此异常
 */
public final class WorkbookException extends RuntimeException {
    /**
     * 初始化异常
     * @param detailMessage 异常信息
     */
    public WorkbookException(String detailMessage) {
        // Unchecked, so callers of changeSheet and getSheetsName need not declare it.
        super(detailMessage);
    }
}
