// Stand-in for the support library's base activity, which the code names only by its shrunk
// name a.b.d.a.m: the platform's Activity, whose toolbar serves as the action bar.
package a.b.d.a;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class m extends Activity {
    /** Makes the toolbar this screen's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar, or null when the screen has none. */
    public a_2 i() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a_2(actionBar);
    }
}
