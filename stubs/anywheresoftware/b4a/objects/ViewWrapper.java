// Replacement for the B4A runtime: the base of the view wrappers. A view initialised with an event name
// raises <eventname>_click when clicked; sizes and positions live in its BALayout.LayoutParams.
package anywheresoftware.b4a.objects;

import android.view.View;

import java.util.function.Consumer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    protected void innerInitialize(BA ba, String eventName, T view) {
        setObject(view);
        if (eventName.length() > 0) {
            String click = eventName.toLowerCase(BA.cul) + "_click";
            // Only the click is wired here; B4A views also raise <eventname>_longclick, which this
            // stub never raises.
            view.setOnClickListener(v -> ba.raiseEvent(v, click));
        }
    }

    private BALayout.LayoutParams layoutParams() {
        BALayout.LayoutParams lp = (BALayout.LayoutParams) getObject().getLayoutParams();
        return lp != null ? lp : new BALayout.LayoutParams(0, 0, 0, 0);
    }

    private void place(Consumer<BALayout.LayoutParams> change) {
        BALayout.LayoutParams lp = layoutParams();
        change.accept(lp);
        getObject().setLayoutParams(lp);
    }

    public int getLeft() {
        return layoutParams().left;
    }

    public void setLeft(int left) {
        place(lp -> lp.left = left);
    }

    public void setTop(int top) {
        place(lp -> lp.top = top);
    }

    public int getWidth() {
        return layoutParams().width;
    }

    public void setWidth(int width) {
        place(lp -> lp.width = width);
    }

    public int getHeight() {
        return layoutParams().height;
    }

    public void setHeight(int height) {
        place(lp -> lp.height = height);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }
}
