// Stand-in: AppCompat is not served here, so the screens' base class is a plain android.app.Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
