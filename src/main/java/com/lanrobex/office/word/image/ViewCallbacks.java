/*
 * Gathers the view's shared enums and listener interfaces: layout modes, the states a pinch zoom
 * moves through, revision display, mark types and color modes, plus callbacks for updates, text,
 * rendering progress and scale events.
 */
package com.lanrobex.office.word.image;

public interface ViewCallbacks {

	public enum LayoutMode {
		Normal,						// 正常布局 
		LayoutPlainText, 			// 表示仅仅排版文本
		LayoutFloatable, 			// 表示仅仅排版文本和文本框
		ReLayoutAll,				// 表示原有布局不可用的情况
	}
	
	/**
	 * ZoomGestureHandler moves the view through ScaleBegin, Scale and ScaleEndRendPendding, and
	 * its reset returns it to Normal.
	 */
	public enum ViewState {
		Normal,
		ScaleBegin,
		Scale,
		ScaleEndRendPendding,
		DrawBegin,
		DrawIng,
	}
	
	public enum RevisionState {
		FinalStat, 				// 显示修订后的
		OriginalStat,			// 显示原始
		OriginalShowReviStat	// 显示原始且显示修订
	}

	public enum MarkType {
		HYPERLINK, COMMENTS, FOOT_NOTE, END_NOTE, FORMAT_REVISION,
	}

	public enum ColorMode {
		NORMAL, GREEN, NIGHT,
	}

	public interface Updatable {
		public void onUpdate();
	}

	public interface Marker {
	}

	public interface Placeholder {
	}

	public interface TextListener {
		public void onText(String text);
	}

	public interface RenderListener {
		public void onStart();

		public void onProgress(int max);

		public void onFinish();

		public void onError(String message, Throwable throwable);
	}

	public interface ScaleListener {
		public void onScaleBegin();
        public void onScaleEnd(float paramFloat);
        public void onIdle();
	}

	/**
	 * Default listener: onIdle does nothing, and scale begin and end only print to standard
	 * output, the end with its factor.
	 */
	public static final ScaleListener NO_OP_CALLBACK = new ScaleListener() {
		public void onIdle() {
		}

		public void onScaleBegin() {
			System.out.println("postViewScaleBegin");
		}

		public void onScaleEnd(float paramFloat) {
			System.out.println("postViewScaleEnd:" + paramFloat);
		}
	};

}
