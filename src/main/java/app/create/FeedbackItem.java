/*
 * One shared list entry of type 4 with no data.
 */
package app.create;

public final class FeedbackItem extends TypedItem {
	public static final FeedbackItem instance = new FeedbackItem();

	private FeedbackItem() {
		super(4, null);
	}
}
