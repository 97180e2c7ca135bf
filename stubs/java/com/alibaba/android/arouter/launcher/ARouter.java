// Stand-in for ARouter's launcher (arouter-api; the served arouter-api finds routes by scanning the APK's
// dex files, which this host doesn't have): init finds the classes under com.quadanix that carry
// @Route itself, by reading the annotation (kept in the class files, not at run time) from the class
// files on the class path; build(path) then reaches an activity, fragment or provider there, and
// navigation(type) the provider that implements a type. Providers are made once and get init(Context).
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String SCAN_ROOT = "com/quadanix";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";

    private static volatile ARouter instance;

    private final Application application;
    private final ClassLoader classLoader;
    /** Route path -> class name. */
    private final Map<String, String> routes = new HashMap<>();
    /** Class name -> provider made for it. */
    private final Map<String, IProvider> providers = new HashMap<>();

    private ARouter(Application application) {
        this.application = application;
        this.classLoader = ARouter.class.getClassLoader();
    }

    public static synchronized void init(Application application) {
        if (instance != null) {
            return;
        }
        ARouter router = new ARouter(application);
        router.scan();
        instance = router;
    }

    public static ARouter getInstance() {
        ARouter router = instance;
        if (router == null) {
            // The public ARouter throws its InitException here when init was not called; this stub
            // throws IllegalStateException instead, so a catch for InitException will not see it.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return router;
    }

    /**
     * ARouter throws a HandlerException when the path is empty; this stub wraps any path, empty or
     * null, with no check.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The provider whose class implements service, or null when no route has one. */
    public <T> T navigation(Class<? extends T> service) {
        // ARouter finds a provider by the service's class name in its generated provider index;
        // this stub tries every routed class in turn, so when several providers implement the
        // type, which one is returned depends on HashMap order.
        for (String className : routes.values()) {
            Class<?> type = load(className);
            if (type != null && service.isAssignableFrom(type) && IProvider.class.isAssignableFrom(type)) {
                return service.cast(provider(type));
            }
        }
        Log.w(TAG, "No provider for " + service.getName());
        return null;
    }

    public Object navigation(Context context, Postcard postcard) {
        String className = routes.get(postcard.getPath());
        Class<?> type = className == null ? null : load(className);
        if (type == null) {
            // With no callback, ARouter also hands an unmatched path to a DegradeService if one is
            // registered; this stub only logs.
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "]");
            return null;
        }
        // ARouter runs its interceptors first and starts the activity on the main thread, applying
        // the postcard's flags and request code; this stub skips interceptors and starts the
        // activity at once, on the calling thread.
        if (Activity.class.isAssignableFrom(type)) {
            Context from = context == null ? application : context;
            Intent intent = new Intent(from, type);
            intent.putExtras(postcard.getExtras());
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
            return null;
        }
        if (IProvider.class.isAssignableFrom(type)) {
            return provider(type);
        }
        if (Fragment.class.isAssignableFrom(type) || android.app.Fragment.class.isAssignableFrom(type)) {
            // When the fragment cannot be constructed, ARouter logs the error and returns null;
            // newInstance here throws IllegalStateException instead.
            Object fragment = newInstance(type);
            if (fragment instanceof Fragment) {
                ((Fragment) fragment).setArguments(postcard.getExtras());
            } else {
                ((android.app.Fragment) fragment).setArguments(postcard.getExtras());
            }
            return fragment;
        }
        // For other route types, such as a service or a broadcast receiver, ARouter returns null;
        // this stub builds an instance through the no-argument constructor.
        return newInstance(type);
    }

    private synchronized IProvider provider(Class<?> type) {
        IProvider provider = providers.get(type.getName());
        if (provider == null) {
            provider = (IProvider) newInstance(type);
            provider.init(application);
            providers.put(type.getName(), provider);
        }
        return provider;
    }

    private Object newInstance(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter cannot make " + type.getName(), e);
        }
    }

    private Class<?> load(String className) {
        try {
            return Class.forName(className, false, classLoader);
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "Route class not loadable: " + className, e);
            return null;
        }
    }

    private void scan() {
        try {
            Enumeration<URL> roots = classLoader.getResources(SCAN_ROOT);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    File dir = new File(URLDecoder.decode(root.getPath(), "UTF-8"));
                    scanDirectory(dir, SCAN_ROOT.replace('/', '.'));
                } else if ("jar".equals(root.getProtocol())) {
                    scanJar(((JarURLConnection) root.openConnection()).getJarFile());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("ARouter cannot read the class path", e);
        }
        Log.i(TAG, "Routes found: " + routes);
    }

    private void scanDirectory(File dir, String packageName) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                scanDirectory(file, packageName + "." + name);
            } else if (name.endsWith(".class")) {
                try (InputStream in = Files.newInputStream(file.toPath())) {
                    addRoute(packageName + "." + name.substring(0, name.length() - 6), in);
                }
            }
        }
    }

    private void scanJar(JarFile jar) throws IOException {
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            JarEntry entry = entries.nextElement();
            String name = entry.getName();
            if (name.startsWith(SCAN_ROOT + "/") && name.endsWith(".class")) {
                try (InputStream in = jar.getInputStream(entry)) {
                    addRoute(name.substring(0, name.length() - 6).replace('/', '.'), in);
                }
            }
        }
    }

    private void addRoute(String className, InputStream in) throws IOException {
        String path = routePath(new DataInputStream(new BufferedInputStream(in)));
        if (path != null) {
            routes.put(path, className);
        }
    }

    /** Reads a class file up to its class attributes and returns the path of its @Route, if any. */
    private static String routePath(DataInputStream in) throws IOException {
        if (in.readInt() != 0xCAFEBABE) {
            return null;
        }
        in.readUnsignedShort();
        in.readUnsignedShort();
        int count = in.readUnsignedShort();
        String[] utf8 = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1:
                    utf8[i] = in.readUTF();
                    break;
                case 5:
                case 6:
                    in.readLong();
                    i++;
                    break;
                case 3:
                case 4:
                case 9:
                case 10:
                case 11:
                case 12:
                case 17:
                case 18:
                    in.readInt();
                    break;
                case 15:
                    in.readUnsignedByte();
                    in.readUnsignedShort();
                    break;
                case 7:
                case 8:
                case 16:
                case 19:
                case 20:
                    in.readUnsignedShort();
                    break;
                default:
                    return null;
            }
        }
        in.readUnsignedShort();
        in.readUnsignedShort();
        in.readUnsignedShort();
        skip(in, in.readUnsignedShort() * 2);
        for (int member = 0; member < 2; member++) {
            int members = in.readUnsignedShort();
            for (int m = 0; m < members; m++) {
                skip(in, 6);
                skipAttributes(in);
            }
        }
        int attributes = in.readUnsignedShort();
        for (int a = 0; a < attributes; a++) {
            String name = utf8[in.readUnsignedShort()];
            int length = in.readInt();
            if ("RuntimeInvisibleAnnotations".equals(name) || "RuntimeVisibleAnnotations".equals(name)) {
                int annotations = in.readUnsignedShort();
                for (int n = 0; n < annotations; n++) {
                    String path = readAnnotation(in, utf8);
                    if (path != null) {
                        return path;
                    }
                }
            } else {
                skip(in, length);
            }
        }
        return null;
    }

    /** Reads one annotation; returns its path element when it is a @Route. */
    private static String readAnnotation(DataInputStream in, String[] utf8) throws IOException {
        boolean route = ROUTE.equals(utf8[in.readUnsignedShort()]);
        String path = null;
        int pairs = in.readUnsignedShort();
        for (int p = 0; p < pairs; p++) {
            String element = utf8[in.readUnsignedShort()];
            String value = readElementValue(in, utf8);
            if (route && "path".equals(element)) {
                path = value;
            }
        }
        return path;
    }

    /** Reads one element value; returns it when it is a string constant. */
    private static String readElementValue(DataInputStream in, String[] utf8) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 's':
                return utf8[in.readUnsignedShort()];
            case 'e':
                in.readInt();
                return null;
            case '@':
                readAnnotation(in, utf8);
                return null;
            case '[':
                int values = in.readUnsignedShort();
                for (int v = 0; v < values; v++) {
                    readElementValue(in, utf8);
                }
                return null;
            default:
                in.readUnsignedShort();
                return null;
        }
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        int attributes = in.readUnsignedShort();
        for (int a = 0; a < attributes; a++) {
            in.readUnsignedShort();
            skip(in, in.readInt());
        }
    }

    private static void skip(DataInputStream in, int bytes) throws IOException {
        in.readFully(new byte[bytes]);
    }
}
