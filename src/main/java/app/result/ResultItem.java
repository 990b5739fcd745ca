/*
 * Holds one displayed result entry as an integer type tag plus non-null text; the handlers here
 * tag their items -2 to -5, one value each.
 */
package app.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResultItem {
    /**
     * The companion has no members, and this field is its only instance, built through the
     * constructor that takes a marker argument.
     */
    public static final Companion Companion = new Companion(null);
    private String content;
    private int type;

    public ResultItem(int type, String content) {
        // Null content is rejected here, before either field is assigned.
        Intrinsics.checkNotNullParameter(content, "content");
        this.type = type;
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    public final int getType() {
        return this.type;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
