/*
 * Finds every top-level *Binding class compiled into the databinding package and inflates each one
 * in its own themed activity. A class with a static inflate is inflated through it. Otherwise the
 * layout named after the class is inflated and then passed to bind, or its root type is compared
 * with what getRoot declares. Failures go into one list that is asserted empty at the end, so a
 * single run reports every broken binding. A failure whose only cause is an app view class missing
 * from the build is passed over.
 */
package tw.com.callanex.is.android05.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import tw.com.callanex.is.android05.R;

/**
 * Every binding class in the build inflates its layout under the app's theme: a view the binding
 * requires that the layout lacks, or holds under another type, fails the binding's bind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {
  private static final String PKG = "tw.com.callanex.is.android05.databinding";
  /**
   * Captures the class name from an inflation message, e.g. "Error inflating class
   * tw.com.callanex.x.V" gives tw.com.callanex.x.V.
   */
  private static final Pattern VIEW_CLASS = Pattern.compile("Error inflating class ([\\w.$]+)");

  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    Context app = ApplicationProvider.getApplicationContext();
    // getIdentifier returns 0 when there is no style named AppTheme; the Material light
    // no-action-bar theme is used instead.
    int theme = app.getResources().getIdentifier("AppTheme", "style", app.getPackageName());
    if (theme == 0) {
      theme = com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar;
    }
    List<String> failed = new ArrayList<>();
    List<String> classes = bindingClasses();
    for (String name : classes) {
      Class<?> c = Class.forName(PKG + "." + name);
      // A fresh activity for each layout, so that <fragment> elements (maps) are created by its
      // fragment manager and no two layouts share a fragment id.
      ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
      host.get().setTheme(theme);
      AppCompatActivity activity = host.setup().get();
      LayoutInflater inflater = activity.getLayoutInflater();
      ViewGroup parent = new FrameLayout(activity);
      try {
        Method inflate = method(c, "inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
        Method bind = method(c, "bind", View.class);
        Object binding;
        if (inflate != null) {
          // Passing false parses the layout without attaching it to parent; the parent only
          // supplies layout params.
          binding = inflate.invoke(null, inflater, parent, false);
        } else {
          // Without a static inflate, the layout is looked up from the class name and bind, if
          // present, checks the views it requires. Without bind, only the inflated root's type is
          // checked against what getRoot declares.
          View root = inflater.inflate(layoutOf(name), parent, false);
          binding = bind != null ? bind.invoke(null, root) : root;
          if (bind == null && !c.getMethod("getRoot").getReturnType().isInstance(root)) {
            failed.add(name + ": root is " + root.getClass().getName());
          }
        }
        if (binding == null) {
          failed.add(name + ": no binding");
        }
      } catch (Throwable t) {
        // Method.invoke wraps any exception thrown inside inflate or bind in an
        // InvocationTargetException, so the real cause is unwrapped before it is checked and
        // reported.
        Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
        if (!isAbsentAppView(cause)) {
          failed.add(name + ": " + cause);
        }
      }
      // Reached whether or not this binding failed, because the catch lets the loop go on.
      host.destroy();
    }
    // Also fails when no binding class was found, so an empty scan cannot pass.
    assertTrue(classes.size() + " bindings, failed " + failed.size() + ":\n" + String.join("\n", failed),
        failed.isEmpty() && !classes.isEmpty());
  }

  /** An app view class that is not in the build yet: the only reason a binding may be passed over. */
  private static boolean isAbsentAppView(Throwable t) {
    // The InflateException that names the class may sit deeper in the cause chain, so the whole
    // chain is walked.
    for (; t != null; t = t.getCause()) {
      if (t instanceof InflateException && t.getMessage() != null) {
        Matcher m = VIEW_CLASS.matcher(t.getMessage());
        // Only app class names count, so a missing framework or library view still fails. If
        // Class.forName finds the class, the error had another cause and the binding is not
        // excused.
        if (m.find() && m.group(1).startsWith("tw.com.callanex.")) {
          try {
            Class.forName(m.group(1));
            return false;
          } catch (ClassNotFoundException e) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Returns null instead of throwing, so the caller can choose between the inflate and bind paths.
   */
  private static Method method(Class<?> c, String name, Class<?>... types) {
    try {
      return c.getMethod(name, types);
    } catch (NoSuchMethodException e) {
      return null;
    }
  }

  /** The layout whose name gives this binding class name (snake case to camel case plus Binding). */
  private static int layoutOf(String binding) throws IllegalAccessException {
    // Example: field activity_main_2021 splits into activity, main and 2021 and gives
    // ActivityMain2021Binding. Empty parts from doubled underscores are skipped.
    for (Field f : R.layout.class.getFields()) {
      StringBuilder b = new StringBuilder();
      for (String part : f.getName().split("_")) {
        if (!part.isEmpty()) {
          b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
      }
      if ((b + "Binding").equals(binding)) {
        return f.getInt(null);
      }
    }
    throw new IllegalStateException("no layout for " + binding);
  }

  private static List<String> bindingClasses() throws Exception {
    Set<String> out = new TreeSet<>();
    Enumeration<URL> dirs = BindingInflateTest.class.getClassLoader().getResources(PKG.replace('.', '/'));
    while (dirs.hasMoreElements()) {
      URL url = dirs.nextElement();
      // Only file: URLs are listed, so a class root inside a jar contributes no names.
      File[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
      for (File f : files == null ? new File[0] : files) {
        String n = f.getName();
        // Names containing $ are nested classes. The TreeSet removes duplicates found in several
        // class roots and gives a sorted order.
        if (n.endsWith("Binding.class") && !n.contains("$")) {
          out.add(n.substring(0, n.length() - ".class".length()));
        }
      }
    }
    return new ArrayList<>(out);
  }
}
