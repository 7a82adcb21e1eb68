/*
 * Checks that every generated view binding in this package can inflate its layout. The test finds
 * the compiled class directory by resolving ActivityMainBinding.class as a resource, then loads
 * each class whose file name ends in Binding.class and calls its static inflate with a FrameLayout
 * parent. Errors thrown inside inflate are collected rather than rethrown, so one run lists every
 * broken binding. The final count check guards against a scan that found the wrong or an empty
 * directory.
 */
package com.tencent.jooxlite.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.jooxlite.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Every layout holds the views its binding looks up, with the types it casts them to: each
 * *Binding class of this package inflates through its static inflate(LayoutInflater, ViewGroup,
 * boolean) inside an activity of the app's theme.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflates() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before create(), so the layouts inflate with the app's theme attributes
        // available.
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        AppCompatActivity activity = controller.create().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewGroup parent = new FrameLayout(activity);

        // Converting the resource URI to a File works only when the classes sit in a directory on
        // disk. A jar URL makes the File constructor throw.
        File dir = new File(getClass().getClassLoader().getResource("com/tencent/jooxlite/databinding/ActivityMainBinding.class").toURI()).getParentFile();
        File[] files = Objects.requireNonNull(dir.listFiles());
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (File f : files) {
            String name = f.getName();
            // The suffix filter also drops nested classes, whose file names end in a different
            // form.
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> c = Class.forName(getClass().getPackage().getName() + "." + name.replace(".class", ""));
            // A class without this exact static method throws NoSuchMethodException here, which
            // aborts the whole test instead of being recorded as a failure.
            Method inflate = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            count++;
            try {
                // A null receiver invokes the static method. Passing false keeps the inflated
                // views out of parent, so the one FrameLayout serves every binding.
                inflate.invoke(null, inflater, parent, false);
            } catch (InvocationTargetException e) {
                // Only exceptions thrown inside inflate arrive here; the cause is the real error,
                // such as a missing view or a failed cast.
                failures.add(c.getSimpleName() + ": " + e.getCause());
            }
        }
        assertTrue("no bindings found", count > 100);
        assertTrue(failures.size() + " bindings fail to inflate:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
