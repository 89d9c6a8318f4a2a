// Stand-in for the support library's action bar, which the code names only by its shrunk name
// a.b.d.a.a_2: it hands each call on to the platform's ActionBar.
package a.b.d.a;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Sets the icon from a drawable id. */
    public void a(int resId) {
        actionBar.setIcon(resId);
    }

    /** Shows the home icon. */
    public void c(boolean show) {
        actionBar.setDisplayShowHomeEnabled(show);
    }

    /** Shows the up arrow, whose tap arrives as android.R.id.home. */
    public void d(boolean show) {
        actionBar.setDisplayHomeAsUpEnabled(show);
    }
}
