// Stand-in for the service manager SDK: finds the program's own implementation of a service
// interface through the registry that ships with the main code (META-INF/services/<interface>,
// one class name a line). A Kotlin object is taken as it is; any other class is made once.
// The other spellings the code calls (d, a.a_2, ServiceLocator, ServiceFactory, ...) all end here.
package com.bytedance.news.common.service.manager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceManager {
    private static final Object NONE = new Object();
    private static final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        // Not computeIfAbsent: an implementation's constructor may look up other services.
        Object service = services.get(clazz);
        if (service == null) {
            Object made = load(clazz);
            Object previous = services.putIfAbsent(clazz, made);
            service = previous != null ? previous : made;
        }
        return service == NONE ? null : (T) service;
    }

    private static Object load(Class<?> clazz) {
        ClassLoader loader = clazz.getClassLoader() != null ? clazz.getClassLoader() : ServiceManager.class.getClassLoader();
        try {
            Enumeration<URL> files = loader.getResources("META-INF/services/" + clazz.getName());
            while (files.hasMoreElements()) {
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String name = line.replaceAll("#.*", "").trim();
                        if (!name.isEmpty()) {
                            Class<?> impl;
                            try {
                                impl = Class.forName(name, true, loader);
                            } catch (ClassNotFoundException notInTheBuild) {
                                // a registered implementation that is not compiled yet: none
                                continue;
                            }
                            return instantiate(impl);
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("service " + clazz.getName() + " can't be made", e);
        }
        return NONE;
    }

    private static Object instantiate(Class<?> impl) throws ReflectiveOperationException {
        try {
            return impl.getField("INSTANCE").get(null);
        } catch (NoSuchFieldException notAnObject) {
            java.lang.reflect.Constructor<?> constructor = impl.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        }
    }
}
