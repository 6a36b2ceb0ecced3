/*
 * Turns GestureDetector callbacks on the word view into editing actions. onDown converts the touch
 * to document coordinates and picks the dragged handle: the caret, a selection end, or a handle of
 * the selected image. It stores that handle in the view's focusedHandle and activeHandle, plus
 * hitHandle and handleSide here. onScroll then moves that handle, previews an image move, resize,
 * flip or rotation, or scrolls the view. handleTapUp, called by the view when the finger lifts,
 * commits the image change. Taps go through selectAt, which resets currentTarget and places the
 * caret.
 */
package com.lanrobex.office.word.image;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lanrobex.office.wio.docmodel.geometry.enums.TextWrapping;
import com.lanrobex.office.word.helpers.Analytics;
import com.lanrobex.office.word.helpers.Logger;
import com.lanrobex.office.word.helpers.MathUtils;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.word.menu.ContextMenuView;
import com.lanrobex.office.word.overlay.Handle;
import com.lanrobex.office.word.overlay.HandlePosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Translates raw touch gestures on the document view into caret moves, selection-handle drags,
 * image move/resize/rotate, scrolling and flinging; onDown decides what is being dragged and
 * onScroll applies it.
 */
final class WordGestureListener implements GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener {

	/**
	 * The owning view. All selection, layout and handle state read or written here lives on it.
	 */
	private final WordView view;

	/**
	 * Set after a plain caret tap has shown the soft keyboard. handleTapUp clears it through
	 * view.gestureListener.
	 */
	protected boolean keyboardShown = false;

	/**
	 * The image handle hit in onDown. While it is None, onScroll never enters the image branch.
	 */
	protected HandlePosition hitHandle = HandlePosition.None;

	/**
	 * When false, onDown skips the image handle test, so images cannot be dragged.
	 */
	protected boolean dragEnabled = true;

	/**
	 * True once onScroll has scrolled the view in the current gesture. onDown clears it.
	 */
	protected boolean scrolled = false;

	protected GestureHandler doubleTapHandler = GestureHandler.DEFAULT;

	WordGestureListener(WordView view) {
		this.view = view;
		// The field default is replaced here, so double taps always start with the SELECTION
		// handler.
		this.doubleTapHandler = GestureHandler.SELECTION;
	}

	/**
	 * Returns false only when the view is locked. Editable and read-only views both consume the
	 * down.
	 */
	@Override
	public final boolean onDown(MotionEvent e) {
		boolean consumed = false;
		// Cleared for each gesture, so handleTapUp ends only a scroll that this gesture made.
		scrolled = false;

		if (!view.isLocked()) {
			if (view.isEditable()) {
				// A gesture already active keeps its state. Otherwise reset marks it active and
				// forgets the last typed key.
				if (!view.touchState.isActive()) {
					view.touchState.reset();
				}

				// Cleared before hit testing, so a down that hits no handle leaves nothing
				// focused, which lets onFling scroll.
				view.focusedHandle = null;

				// Touch coordinates are view-relative, so the scroll offset is added to get
				// document coordinates that the handle bounds and text layout use.
				int x = (int) (e.getX() + view.getScrollX());
				int y = (int) (e.getY() + view.getScrollY());

				// Hit order matters: the cursor handle wins over selection handles, and image
				// handles are only tested when there is no text selection.
				if (view.caretShown && view.caretHandle.getBounds().contains(x, y)) {
					Analytics.logEvent("view-drag-cursor");
					// Cancels the pending caret-hide callback so the caret handle stays visible
					// while it is dragged.
					view.removeCallbacks(view.caretHider);

					view.focusedHandle = view.caretHandle;
					view.activeHandle = view.focusedHandle;
				} else if (view.getSelectionStart() != view.getSelectionEnd()) {
					// Only a non-empty selection has start and end handles to grab, and the start
					// handle is tested first.
					if (view.topHandle.getBounds().contains(x, y)) {
						Analytics.logEvent("view-drag-sel-start");
						view.focusedHandle = view.topHandle;
						view.activeHandle = view.focusedHandle;
					} else if (view.bottomHandle.getBounds().contains(x, y)) {
						Analytics.logEvent("view-drag-sel-end");
						view.focusedHandle = view.bottomHandle;
						view.activeHandle = view.focusedHandle;
					}
				} else if (dragEnabled && emptyTarget != currentTarget
						&& !currentTarget.getBounds().isEmpty()) {
					// The tolerance passed to hitTest is a sixth of the image width, so a
					// 144-pixel-wide image gives 24.
					Rect hitBound = currentTarget.getBounds();
					Point[] handles = currentTarget.getHandlePoints();
					Analytics.logEvent("view-drag-hitimage");

					hitHandle = HandlePosition.hitTest(handles, x, y,
							hitBound.width() / 6); // sideLen/6

					if (hitHandle != HandlePosition.None) {
						// Any image handle hit makes anchorDrawable the active handle, which
						// routes later onScroll calls to the image branch.
						view.focusedHandle = view.anchorDrawable;
						view.activeHandle = view.focusedHandle;

						Logger.logFormatted(this, "onDown",
								"contains hitBound [%s] [%s]", hitHandle,
								hitBound.toString());
					}

					// A missing primary or tertiary index falls back to the touch point itself, so
					// the side comparison below is against the finger rather than an edge.
					Point[] hitHandles = currentTarget.getHandlePoints();

					if (hitHandle != HandlePosition.None) {
						Point primary;
						if (hitHandle.getPrimary() >= 0) {
							primary = hitHandles[hitHandle.getPrimary()];
						} else {
							primary = new Point(x, y);
						}
						Point tertiary;
						if (hitHandle.getTertiary() >= 0) {
							tertiary = hitHandles[hitHandle.getTertiary()];
						} else {
							tertiary = new Point(x, y);
						}

						// remember on which side of the opposite edge the drag started
						if (hitHandle == HandlePosition.TopMid) {
							// A TopMid hit with no tertiary index compares y with itself and so
							// always gives AT_BOTTOM.
							if (y < tertiary.y) {
								handleSide = HandleSide.AT_TOP;
							} else {
								handleSide = HandleSide.AT_BOTTOM;
							}
						} else if (hitHandle == HandlePosition.BottomMid) {
							if (y > tertiary.y) {
								handleSide = HandleSide.AT_BOTTOM;
							} else {
								handleSide = HandleSide.AT_TOP;
							}
						} else if (hitHandle == HandlePosition.LeftMid) {
							// At the boundary the two mid-edges differ. With x 100 and primary.x
							// 100, LeftMid gives AT_RIGHT but RightMid gives AT_LEFT.
							if (x >= primary.x) {
								handleSide = HandleSide.AT_RIGHT;
							} else {
								handleSide = HandleSide.AT_LEFT;
							}
						} else if (hitHandle == HandlePosition.RightMid) {
							if (x > primary.x) {
								handleSide = HandleSide.AT_RIGHT;
							} else {
								handleSide = HandleSide.AT_LEFT;
							}
						}
					}
				}

				// A down event is consumed whenever the view is unlocked, editable or not, so the
				// detector keeps delivering scroll and tap callbacks.
				consumed = true;
			} else {
				consumed = true;
			}
		}
		return consumed;
	}

	/**
	 * Set in onDown for mid-edge handles only; onScroll compares against it to tell a flip across
	 * the opposite edge from an ordinary resize.
	 */
	private HandleSide handleSide = HandleSide.UNKOWN;

	/**
	 * Sentinel meaning no image is selected; compared by identity, so currentTarget must be reset
	 * to this exact instance.
	 */
	protected Handle emptyTarget = Handle.EmptyHandle.buildPositionMap();

	/**
	 * The image or shape picked by the last tap. selectAt resets it to emptyTarget at the start of
	 * every tap.
	 */
	protected Handle currentTarget = emptyTarget;

	/**
	 * Moves whatever onDown chose. A text handle is recentred under the finger and mapped back to
	 * a text offset, and an image handle previews its change. Otherwise the view scrolls,
	 * including when anchorDrawable is active but hitHandle is None. Always returns true.
	 */
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// Uses the current event e2, not the down event e1, converted to document coordinates.
		int x = (int) (e2.getX() + view.getScrollX());
		int y = (int) (e2.getY() + view.getScrollY());
		ContextMenuView contextMenu = view.getWordContextMenu();

		if (view.activeHandle == view.caretHandle) {
			Rect bounds = view.activeHandle.copyBounds();
			// Recentres the handle on the finger before mapping it back to a text offset.
			bounds.offset(-(bounds.centerX() - x), -(bounds.centerY() - y));
			view.activeHandle.setBounds(bounds);

			// Probes two pixels above the handle top so the hit lands on the text line the caret
			// sits on rather than on the handle itself.
			selectAt(bounds.centerX(), (bounds.top - 2));
		} else if (view.activeHandle == view.topHandle) {
			Rect bounds = view.activeHandle.copyBounds();
			// Offsetting by minus (centre minus finger) puts the centre on the finger. A centre of
			// (50, 80) with the finger at (70, 100) shifts the rect by (20, 20).
			bounds.offset(-(bounds.centerX() - x), -(bounds.centerY() - y));
			view.activeHandle.setBounds(bounds);

			// computed offset used bottom center of handle rect
			x = bounds.centerX();
			y = bounds.bottom + 2;

			// Keeps the probe above the end handle so the start offset cannot pass the end.
			y = Math.min(view.bottomHandle.getBounds().top - 2, y);
			// getOffset maps the probe point to a character offset in the laid-out document.
			int start = view.pageLayout.getOffset(x, y, view.wordDoc, view.layoutThread);
			int end = view.getSelectionEnd();
			if (end < start) {
				// changing start would flip start/end so don't allow
				// dragging past anchor point
				view.invalidate();
				// This early return skips clearSelectionState, but the handle's new bounds are
				// kept and redrawn.
				return true;
			}
			// Both handle branches pass start no greater than end, because a crossing returns
			// first. Equal values collapse the range to a caret.
			view.setSelectionRange(start, end);
		} else if (view.activeHandle == view.bottomHandle) {
			Rect bounds = view.activeHandle.copyBounds();
			bounds.offset(-(bounds.centerX() - x), -(bounds.centerY() - y));
			view.activeHandle.setBounds(bounds);

			x = bounds.centerX();
			// The probes are asymmetric: the start probe sits at bottom+2 and the end probe at
			// top-2. Each is then clamped against the other handle.
			y = bounds.top - 2;

			// Mirror of the start-handle clamp: the probe stays below the start handle.
			y = Math.max(view.topHandle.getBounds().bottom + 2, y);
			int start = view.getSelectionStart();
			int end = 0;
			// Below the laid-out content there is no line to hit, so the end snaps to the last
			// offset.
			if (y > view.pageLayout.getIndex()) {
				end = view.pageLayout.getEnd();
			} else {
				end = view.pageLayout.getOffset(x, y, view.wordDoc, view.layoutThread);
			}
			if (end < start) {
				// changing end would flip start/end so don't allow
				// dragging past anchor end
				view.invalidate();
				return true;
			}
			view.setSelectionRange(start, end);
		} else if (view.activeHandle == view.anchorDrawable && hitHandle != HandlePosition.None) {
			x = (int) (e2.getX() + view.getScrollX());
			y = (int) (e2.getY() + view.getScrollY());

			Rect hitBound = currentTarget.getBounds();
			Point[] handles = currentTarget.getHandlePoints();

			// Center and Rotate are handled inside this check, so they act only if isResizable is
			// true for them. Any other handle that fails it does nothing but still reaches
			// clearSelectionState.
			if (hitHandle.isResizable()) {
				if (!hitBound.isEmpty()) {
					Point primary;
					if (hitHandle.getPrimary() >= 0) {
						primary = handles[hitHandle.getPrimary()];
					} else {
						primary = new Point(x, y);
					}
					Point tertiary;
					if (hitHandle.getTertiary() >= 0) {
						tertiary = handles[hitHandle.getTertiary()];
					} else {
						tertiary = new Point(x, y);
					}

					// Distances from the finger to the anchor points are passed as the new size or
					// flip amount.
					float changeX = MathUtils.distance(x, y, primary.x,
							primary.y);
					float changeY = MathUtils.distance(x, y, tertiary.x,
							tertiary.y);

					// Records the finger position on the view in document coordinates.
					view.handlePosition.set(x, y);

					// The Center handle moves the image. A finger moving 12 pixels right reports
					// distanceX of -12, which becomes a move of +12.
					if (hitHandle == HandlePosition.Center) {
						// Scroll distances are previous minus current position, so they are
						// negated to move the image with the finger.
						currentTarget
								.moveBy(-(int) distanceX, -(int) distanceY);

						view.invalidate();

						// place the caret just above the top handle
						y = view.topHandle.getBounds().top - 2;
						// The computed text offset is reused as x to collapse the selection at the
						// image's new anchor.
						x = view.getLayoutOffset(x, y);

						view.setSelectionRange(x, x);

					} else {
						if (hitHandle == HandlePosition.Rotate) {
							// Handle points are indexed by each position's secondary index, and
							// the centre is Center's entry.
							Point center = handles[HandlePosition.Center
									.getSecondary()];
							Point rotate = handles[hitHandle.getSecondary()];

							float origAngle = MathUtils.angleBetween(rotate, center);
							float currAngle = MathUtils.angleBetween(new Point(x,
									y), center);
							// Rotation is the angle swept from the rotate handle to the finger
							// around the centre, applied as a start rotation until commitRotation.
							float dA = currAngle - origAngle;

							// dA is relative to the rotate handle point, which is read again on
							// every call. Angles of 90 and 120 give 30.
							currentTarget.setStartRotation(dA);
						} else if (hitHandle == HandlePosition.TopMid) {
							// keeping scale the same, only adjusting one dimension
							// (e.g. height)

							if (handleSide == HandleSide.AT_TOP) {
								// If the drag started at the top with tertiary.y 200, a finger at
								// y 210 flips by changeY, while one at 190 resizes.
								if (y > tertiary.y) {
									// flipped the top handle to the bottom side
									currentTarget.flipVertical(hitHandle,
											(int) changeY);
								} else {
									// we started on TOP side of handle,
									currentTarget.resizeBy(hitHandle,
											(int) changeX, (int) changeY);
								}
							} else if (handleSide == HandleSide.AT_BOTTOM) {
								// we started on BOTTOM side of handle,
								if (y < tertiary.y) {
									// We flipped the bottom handle to the top side
									currentTarget.flipVertical(hitHandle,
											(int) changeY);
								} else {
									currentTarget.resizeBy(hitHandle,
											(int) changeX, (int) changeY);
								}
							}

						} else if (hitHandle == HandlePosition.BottomMid) {
							// keeping scale the same, only adjusting one dimension
							// (e.g. height)

							if (handleSide == HandleSide.AT_TOP) {
								// we started on TOP side of handle,

								if (y > tertiary.y) {
									// flipped the top handle to the down side
									currentTarget.flipVertical(hitHandle,
											(int) changeY);
								} else {
									// BottomMid makes the same tests against tertiary.y as TopMid.
									// Only the hitHandle passed on differs.
									currentTarget.resizeBy(hitHandle,
											(int) changeX, (int) changeY);
								}

							} else if (handleSide == HandleSide.AT_BOTTOM) {
								// we started on BOTTOM side of handle,

								if (y < tertiary.y) {
									// We flipped the bottom handle to the top side
									currentTarget.flipVertical(hitHandle,
											(int) changeY);
								} else {
									currentTarget.resizeBy(hitHandle,
											(int) changeX, (int) changeY);
								}

							}
						} else if (hitHandle == HandlePosition.LeftMid) {
							// keeping scale the same, only adjusting one dimension
							// (e.g.
							// width)

							if (handleSide == HandleSide.AT_LEFT) {
								// we started on LEFT side of handle,

								if (x > primary.x) {
									// flipped the left handle to the RIGHT side
									currentTarget.flipHorizontal(hitHandle,
											(int) changeX);
								} else {
									// Horizontal flips compare x with primary.x and pass only
									// changeX, while resizes still pass both distances.
									currentTarget.resizeBy(hitHandle,
											(int) changeX, (int) changeY);
								}

							} else if (handleSide == HandleSide.AT_RIGHT) {
								// we started on RIGHT side of handle,
								if (x < primary.x) {
									// flipped the right handle to the LEFT side
									currentTarget.flipHorizontal(hitHandle,
											(int) changeX);
								} else {
									currentTarget.resizeBy(hitHandle,
											(int) changeX, (int) changeY);
								}

							}
						} else if (hitHandle == HandlePosition.RightMid) {
							// keeping scale the same, only adjusting one dimension
							// (e.g.
							// width)

							if (handleSide == HandleSide.AT_LEFT) {
								// we started on LEFT side of handle,
								if (x > primary.x) {
									// flipped the left handle to the RIGHT side
									currentTarget.flipHorizontal(hitHandle,
											(int) changeX);
								} else {
									// RightMid repeats the LeftMid tests. Which side the drag
									// began on was fixed in onDown, where x equal to primary.x
									// gives different results for the two.
									currentTarget.resizeBy(hitHandle,
											(int) changeX, (int) changeY);
								}

							} else if (handleSide == HandleSide.AT_RIGHT) {
								// we started on RIGHT side of handle,
								if (x < primary.x) {
									// flipped the right handle to the LEFT side
									currentTarget.flipHorizontal(hitHandle,
											(int) changeX);
								} else {
									currentTarget.resizeBy(hitHandle,
											(int) changeX, (int) changeY);
								}

							}
						} else {
							// Corner handles resize by both distances and are never tested for a
							// flip.
							currentTarget.resizeBy(hitHandle, (int) changeX,
									(int) changeY);
						}
						// Resize, flip and rotation are previews; handleTapUp commits them.
						view.invalidate();
					}
				}
			}
		} else if (contextMenu.isVisible()
				&& contextMenu.getDrawRect().contains(x, y)) {
			// A drag inside the visible context menu is swallowed with no scroll and no
			// clearSelectionState.
			return true;
		} else {
			// The detector's distances are previous minus current position, so passing them
			// unchanged makes the content follow the finger.
			view.scrollByOffset((int) distanceX, (int) distanceY, true);
			scrolled = true;
		}
		// Reached after every handle drag and after a normal scroll, but not after the early
		// returns above.
		view.clearSelectionState();
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	/**
	 * Taps are acted on in onSingleTapConfirmed, which the detector delivers only once a double
	 * tap is ruled out.
	 */
	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	/**
	 * Called by the view when the finger lifts, not by GestureDetector; it commits any pending
	 * image change and resets hitHandle so the next onScroll does not reuse it.
	 */
	public final void handleTapUp() {
		Analytics.logEvent("view-on-tapup");

		// Image drags commit by handle type. Center applies the move, Rotate the rotation, and
		// other resizable handles the resize or flip preview.
		if (view.activeHandle == view.anchorDrawable) {
			if (hitHandle == HandlePosition.Center) {
				currentTarget.applyPosition();
			} else if (hitHandle == HandlePosition.Rotate) {
				currentTarget.commitRotate();
			} else if (hitHandle.isResizable()) {
				currentTarget.applyResize();
			}
			hitHandle = HandlePosition.None;
			view.endFloatingSelection(false);
		} else {
			if (view.activeHandle == view.topHandle
					|| view.activeHandle == view.bottomHandle) {
				// Text handles are shown again only if a non-empty range remains after the drag.
				if (!view.selection.isEmpty()) {
					view.showTextHandles();
				}
			}
		}

		// Clears keyboardShown on the view's gesture listener on every lift, then refreshes the
		// view.
		if (view.gestureListener != null)
			view.gestureListener.keyboardShown = false;
		view.refresh(true);

		if (view.touchState.isActive()) {
			// onScrollEnd only runs when this gesture actually scrolled.
			if (scrolled)
				view.scrollHelper.onScrollEnd();
		}
		return;
	}

	/**
	 * Taps on a non-editable view are consumed with no effect. A tap inside the visible context
	 * menu returns false instead.
	 */
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		boolean consumed = true;
		if (view.isEditable()) {
			Analytics.logEvent("view-single-tap");

			view.requestFocus();
			float x = e.getX() + view.getScrollX();
			float y = e.getY() + view.getScrollY();

			ContextMenuView contextMenu = view.getWordContextMenu();
			if (contextMenu.isVisible()
					&& contextMenu.getDrawRect().contains((int) x, (int) y))
				return false;

			view.clearSelectionState();

			// The selection before the tap is saved so a repeat tap on the caret can be told apart
			// from a caret move.
			int selStart = view.getSelectionStart();
			int selEnd = view.getSelectionEnd();
			selectAt(x, y);

			// The keyboard is shown only for a plain caret tap: no image hit, no selection before
			// or after, and the caret stayed at the same offset.
			if (currentTarget == emptyTarget && selStart == selEnd) {
				// With the caret at 42, a tap that maps to 42 shows the keyboard, while one that
				// maps to 50 only moves the caret.
				int newSelStart = view.getSelectionStart();

				// only allow keyboard toggle if currently in start mode (i.e.
				// no current selection)
				if (newSelStart == view.getSelectionEnd() && selStart == newSelStart) {

					view.requestFocus();

					view.inputMethodManager.showSoftInput(view, 0);
					keyboardShown = true;
				}
			}
		}

		return consumed;
	}

	/**
	 * Places the caret at a point, or selects an inline object or shape if the hit character
	 * carries one and the tap falls inside its rect.
	 */
	private void selectAt(float x, float y) {
		// The hit offset is computed once and reused for the run lookup, the one-character range
		// and the caret.
		int offset = view.pageLayout.getOffset((int) x, (int) y, view.wordDoc, view.layoutThread);
		// Cleared first so a tap on ordinary text leaves no image target active.
		currentTarget = emptyTarget;

		ParagraphReader runReader = view.wordDoc;

		final RunInfo style = runReader.getCharInfo(offset);
		if (style.isShape()) {

			// Only inline shapes are selectable here. A shape with any other wrap type leaves the
			// selection and caret untouched.
			if (runReader.getStyle(style.getShapeIndex()).getWrapType() == TextWrapping.Inline) {
				List<Rect> hit = new ArrayList<Rect>();

				// The one-character range from offset to offset+1 yields the rect the object
				// occupies on the page, and only the first rect is used.
				TextRange range = new TextRange(offset,
						offset + 1);
				view.pageLayout.getRects(range, hit, view.wordDoc, view.layoutThread);

				// If layout returns no rect, the tap changes neither the selection nor the caret.
				if (!hit.isEmpty()) {
					Rect bounds = hit.get(0);
					// A 2px margin on each side means taps on the object's edge place the caret
					// beside it instead of selecting it.
					if (x > bounds.left + 2 && x < bounds.right - 2) {
						// With bounds.left 100 and bounds.right 160, x 130 selects the object,
						// while x 101 or 159 puts the caret at offset.
						view.beginShapeSelection(offset, style, bounds);
					} else {
						view.endFloatingSelection(false);
						view.setSelectionRange(offset, offset);
					}
				}
			}
		} else if (style.isPicture()) {
			List<Rect> hit = new ArrayList<Rect>();

			TextRange range = new TextRange(offset,
					offset + 1);
			view.pageLayout.getRects(range, hit, view.wordDoc, view.layoutThread);

			if (!hit.isEmpty()) {
				Rect bounds = hit.get(0);

				// Pictures follow the same 2-pixel edge rule but need no inline check, and they
				// start a floating selection instead of a shape selection.
				if (x > bounds.left + 2 && x < bounds.right - 2) {
					view.beginFloatingSelection(offset, style, bounds);
				} else {
					view.endFloatingSelection(false);
					view.setSelectionRange(offset, offset);
				}
			}
		} else {
			// On plain text any floating selection ends and the caret collapses at the offset.
			view.endFloatingSelection(false);
			view.setSelectionRange(offset, offset);

		}
	}

	/**
	 * toggleSoftInput flips the keyboard's state instead of always showing it, unlike the
	 * showSoftInput call after a caret tap.
	 */
	final void showKeyboard() {

		view.requestFocus();

		view.inputMethodManager.toggleSoftInput(0, 0);

	}

	/**
	 * The double tap itself is consumed here. The work happens in onDoubleTapEvent, which receives
	 * the down, move and up events of the second tap.
	 */
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		if (view.isEditable()) {
			// On an editable view every event of the second tap goes to doubleTapHandler.
			doubleTapHandler.handleTouch(e, view);
		}
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// Flings only scroll when no handle is being dragged, so a fast handle drag is not turned
		// into page scrolling.
		if (view.focusedHandle == null) {
			// Velocities are negated so that the scroll position moves against the finger,
			// matching the convention of the scroll distances.
			view.startFling(view.getScrollX(), view.getScrollY(), (int) -velocityX,
					(int) -velocityY, 0, view.getMaxScrollX(), view.getMinScrollY(), view.getMaxScrollY());
			view.invalidate();
		}
		return true;
	}

	/**
	 * Which side of the opposite edge a mid-edge drag began on. It stays UNKOWN until the first
	 * mid-edge hit.
	 */
	private enum HandleSide {
		AT_TOP, AT_BOTTOM, AT_LEFT, AT_RIGHT, UNKOWN
	}
}
