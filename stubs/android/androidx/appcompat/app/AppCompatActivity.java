package androidx.appcompat.app;

/** Stand-in for AndroidX AppCompat: the support library's AppCompatActivity under the AndroidX name. */
public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
