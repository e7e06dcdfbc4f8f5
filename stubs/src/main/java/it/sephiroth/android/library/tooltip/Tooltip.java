/*
 * Stand-in for the anchored tooltip library (it.sephiroth.android.library.tooltip), which the
 * registry does not serve; not the real library. Written from the app's calls: a tooltip is a text
 * bubble in a PopupWindow under or over its anchor view, closed by a touch or after the timeout of
 * its close policy, telling its callback when it shows and closes.
 */
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new PopupTooltip(context, builder);
    }

    public enum Gravity {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    /** How a touch inside or outside the tooltip closes it. */
    public static final class ClosePolicy {
        boolean closeInside;
        boolean consumeInside;
        boolean closeOutside;
        /**
         * The consume flags are never read here, while the library uses them to decide whether the
         * closing touch also reaches the views beneath.
         */
        boolean consumeOutside;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            closeInside = close;
            consumeInside = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            closeOutside = close;
            consumeOutside = consume;
            return this;
        }
    }

    /** The floating movement of a shown tooltip; DEFAULT keeps it still. */
    public static final class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder();
    }

    public interface Callback {
        void onTooltipClose(TooltipView tooltip, boolean fromUser, boolean containsTouch);

        void onTooltipFailed(TooltipView tooltip);

        void onTooltipShown(TooltipView tooltip);

        void onTooltipHidden(TooltipView tooltip);
    }

    public interface TooltipView {
        void show();

        void hide();

        void remove();

        int getTooltipId();

        boolean isShown();
    }

    public static final class Builder {
        final int id;
        int styleId;
        View anchor;
        Gravity gravity = Gravity.BOTTOM;
        boolean arrow = true;
        CharSequence text;
        ClosePolicy closePolicy = new ClosePolicy();
        long closeDelay;
        long showDelay;
        AnimationBuilder animation = AnimationBuilder.DEFAULT;
        Callback callback;
        int customView;

        public Builder() {
            this(0);
        }

        public Builder(int id) {
            this.id = id;
        }

        /**
         * The style id is stored but never applied, unlike the library, which styles the bubble
         * from it.
         */
        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        /** The bubble's layout; its android.R.id.text1 shows the text. */
        public Builder withCustomView(int layoutId, boolean replaceBackground) {
            // replaceBackground is ignored in this stub, while the library uses it to decide
            // whether its own bubble background replaces the layout's.
            this.customView = layoutId;
            return this;
        }

        /**
         * No arrow is ever drawn here, whatever this flag says.
         */
        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder text(Resources resources, int textRes) {
            return text(resources.getString(textRes));
        }

        /** closeDelay in milliseconds; 0 leaves the tooltip until a touch closes it. */
        public Builder closePolicy(ClosePolicy policy, long closeDelay) {
            this.closePolicy = policy;
            this.closeDelay = closeDelay;
            return this;
        }

        /** Delay in milliseconds before the tooltip shows. */
        public Builder showDelay(long showDelay) {
            this.showDelay = showDelay;
            return this;
        }

        /**
         * The animation is only stored, so the tooltip never moves here, unlike the library's
         * floating animation.
         */
        public Builder floatingAnimation(AnimationBuilder animation) {
            this.animation = animation;
            return this;
        }

        public Builder withCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    private static final class PopupTooltip implements TooltipView {
        private final Builder builder;
        private final PopupWindow window;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean shown;

        PopupTooltip(Context context, Builder builder) {
            this.builder = builder;
            View content;
            if (builder.customView != 0) {
                content = LayoutInflater.from(context).inflate(builder.customView, null);
                TextView text = content.findViewById(android.R.id.text1);
                if (text != null) {
                    text.setText(builder.text);
                }
            } else {
                TextView text = new TextView(context);
                text.setText(builder.text);
                text.setPadding(24, 16, 24, 16);
                text.setBackgroundColor(0xEE303030);
                text.setTextColor(0xFFFFFFFF);
                content = text;
            }
            window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setOutsideTouchable(builder.closePolicy.closeOutside);
            window.setOnDismissListener(() -> {
                if (shown) {
                    shown = false;
                    if (builder.callback != null) {
                        // Told after the current call returns, as a closing animation would.
                        handler.post(() -> {
                            builder.callback.onTooltipClose(this, true, false);
                            builder.callback.onTooltipHidden(this);
                        });
                    }
                }
            });
            content.setOnClickListener(v -> {
                if (builder.closePolicy.closeInside) {
                    hide();
                }
            });
        }

        @Override
        public void show() {
            if (builder.showDelay > 0) {
                long delay = builder.showDelay;
                builder.showDelay = 0;
                handler.postDelayed(this::show, delay);
                return;
            }
            View anchor = builder.anchor;
            if (anchor == null || anchor.getWindowToken() == null) {
                if (builder.callback != null) {
                    builder.callback.onTooltipFailed(this);
                }
                return;
            }
            // Only TOP is handled, by lifting the popup two anchor heights. LEFT, RIGHT and CENTER
            // show below the anchor like BOTTOM, unlike the library, which places them beside or
            // over it.
            int yOffset = builder.gravity == Gravity.TOP ? -anchor.getHeight() * 2 : 0;
            window.showAsDropDown(anchor, 0, yOffset);
            shown = true;
            if (builder.callback != null) {
                builder.callback.onTooltipShown(this);
            }
            if (builder.closeDelay > 0) {
                handler.postDelayed(this::hide, builder.closeDelay);
            }
        }

        @Override
        public void hide() {
            handler.removeCallbacksAndMessages(null);
            window.dismiss();
        }

        @Override
        public void remove() {
            hide();
        }

        @Override
        public int getTooltipId() {
            return builder.id;
        }

        @Override
        public boolean isShown() {
            return shown;
        }
    }
}
