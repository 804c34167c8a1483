/*
 * Finds every generated view-binding class in this package on the test classpath, inflates the
 * layout whose name is derived from each class name, and checks that the class's static bind
 * returns a binding rooted at that view. Failures are gathered rather than thrown, so one run
 * reports every broken binding together.
 */
package com.dalsaren.humanos.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dalsaren.humanos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        // The app theme is wrapped around the context so that theme attributes used by the layouts
        // resolve during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.BaseTheme_HumanOS_Rebrand);
        LayoutInflater inflater = LayoutInflater.from(context);
        String pkg = getClass().getPackage().getName();
        TreeSet<String> names = new TreeSet<>();
        // Lists the package directory under each classpath root; new File on the URL needs each
        // root to be a directory.
        Enumeration<URL> dirs = getClass().getClassLoader().getResources(pkg.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            String[] files = new File(dirs.nextElement().toURI()).list();
            for (String file : files) {
                if (file.endsWith("Binding.class")) {
                    names.add(file.substring(0, file.length() - ".class".length()));
                }
            }
        }
        List<String> broken = new ArrayList<>();
        for (String name : names) {
            Class<?> binding = Class.forName(pkg + "." + name);
            // Skips classes that end in Binding but do not implement ViewBinding.
            if (!ViewBinding.class.isAssignableFrom(binding)) {
                continue;
            }
            // Turns the class name into a layout name: ActivityMainBinding drops its suffix to
            // ActivityMain, gets an underscore before each capital except the first
            // (Activity_Main), then becomes activity_main.
            String layout = name.substring(0, name.length() - "Binding".length())
                    .replaceAll("(?<!^)([A-Z])", "_$1").toLowerCase();
            int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
            try {
                View view = inflater.inflate(id, new FrameLayout(context), false);
                ViewBinding bound = (ViewBinding) binding.getMethod("bind", View.class).invoke(null, view);
                assertEquals(view, bound.getRoot());
            } catch (Throwable e) {
                // Reflection wraps exceptions thrown inside bind in an InvocationTargetException,
                // so the cause is reported when there is one.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                broken.add(name + " (" + layout + "): " + cause);
            }
        }
        // Guards against a scan that finds almost nothing, which would let the empty-list check
        // pass without testing anything.
        assertTrue(names.size() > 100);
        assertTrue(String.join("\n", broken), broken.isEmpty());
    }
}
