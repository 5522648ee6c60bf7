package androidx.fragment.app;

/** Stand-in for AndroidX Fragment: the support library's Fragment under the AndroidX name. */
public class Fragment extends android.support.v4.app.Fragment {
}
