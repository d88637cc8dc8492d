/*
 * Uses reflection to look up hidden methods of AutoCompleteTextView and InputMethodManager once,
 * at construction, and keeps them as accessible Method handles. Each lookup has its own try block,
 * so a method that does not exist on the running platform leaves only its own field null.
 */
package norvorix;

import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import java.lang.reflect.Method;

public final class AutoCompleteReflector {
    /**
     * A handle whose lookup failed stays null, so check it before invoking.
     */
    public Method afterTextChangedMethod;
    public Method beforeTextChangedMethod;
    public Method ensureImeVisibleMethod;
    private Method showSoftInputUncheckedMethod;

    public AutoCompleteReflector() {
        try {
            // getDeclaredMethod finds only methods declared on AutoCompleteTextView itself,
            // including private ones, but not inherited ones.
            beforeTextChangedMethod = AutoCompleteTextView.class.getDeclaredMethod("doBeforeTextChanged", new Class[0]);
            beforeTextChangedMethod.setAccessible(true);
        } catch (NoSuchMethodException unused) {
        }
        try {
            afterTextChangedMethod = AutoCompleteTextView.class.getDeclaredMethod("doAfterTextChanged", new Class[0]);
            afterTextChangedMethod.setAccessible(true);
        } catch (NoSuchMethodException unused2) {
        }
        try {
            // getMethod, used here and below, finds only public methods, including inherited ones.
            // The signature sought takes one boolean.
            ensureImeVisibleMethod = AutoCompleteTextView.class.getMethod("ensureImeVisible",
                    new Class[]{Boolean.TYPE});
            ensureImeVisibleMethod.setAccessible(true);
        } catch (NoSuchMethodException unused3) {
        }
        try {
            // The signature sought takes an int and a ResultReceiver.
            showSoftInputUncheckedMethod = InputMethodManager.class.getMethod("showSoftInputUnchecked",
                    new Class[]{Integer.TYPE, ResultReceiver.class});
            showSoftInputUncheckedMethod.setAccessible(true);
        } catch (NoSuchMethodException unused4) {
        }
    }
}
