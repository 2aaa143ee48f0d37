/*
 * Plain Activity subclass that adds no behaviour of its own.
 */
package app.cardgame;

import android.app.Activity;

public class BaseActivity extends Activity {
}
