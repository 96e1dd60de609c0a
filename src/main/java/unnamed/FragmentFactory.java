package unnamed;

import androidx.fragment.app.Fragment;
import androidx.collection.SimpleArrayMap;

public abstract class FragmentFactory {
    public static final SimpleArrayMap<ClassLoader, SimpleArrayMap<String, Class<?>>> classCacheMap
            = new SimpleArrayMap<>();

    /**
     * Determine if the given class name can be loaded and names a Fragment subclass.
     *
     * @param classLoader Class loader to use
     * @param className   Class to be checked
     * @return Boolean indicating whether the class is a loadable Fragment class
     */
    public static boolean isFragmentClass(ClassLoader classLoader, String className) {
        try {
            final Class<?> cls = loadClass(classLoader, className);
            return Fragment.class.isAssignableFrom(cls);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Loads a class by name, caching it per class loader.
     *
     * @param classLoader Class loader to use
     * @param className   Class to be loaded
     * @return Class the load succeeded with
     * @throws ClassNotFoundException Unable to find Class
     */
    public static Class<?> loadClass(ClassLoader classLoader,
                                     String className)
            throws ClassNotFoundException {
        SimpleArrayMap<String, Class<?>> classMap = classCacheMap.get(classLoader);
        if (classMap == null) {
            classMap = new SimpleArrayMap<String, Class<?>>();
            classCacheMap.put(classLoader, classMap);
        }
        Class<?> clazz = classMap.get(className);
        if (clazz == null) {
            // Class not found in the cache, see if it's real, and try to add it
            clazz = Class.forName(className, false, classLoader);
            classMap.put(className, clazz);
        }
        return clazz;
    }

    /**
     * Return the Fragment class for the given class name.
     *
     * @param classLoader the class loader
     * @param className   the class name of the Fragment
     * @return the Fragment subclass
     * @throws Fragment.InstantiationException if the class cannot be found or is not a
     *                                         {@link Fragment} subclass
     */
    public static Class<? extends Fragment> loadFragmentClass(ClassLoader classLoader,
                                                              String className) {
        try {
            return (Class<? extends Fragment>)
                    loadClass(classLoader, className).asSubclass(Fragment.class);
        } catch (ClassNotFoundException e) {
            throw new Fragment.InstantiationException(
                    "Unable to instantiate fragment " + className
                            + ": make sure class name exists", e);
        } catch (ClassCastException e) {
            throw new Fragment.InstantiationException(
                    "Unable to instantiate fragment " + className
                            + ": make sure class is a valid subclass of Fragment", e);
        }
    }

    /**
     * Create an instance of the given fragment class name.
     *
     * @param classLoader Class loader to create the new Fragment instance from
     * @param className   The class name of the Fragment to instantiate
     * @return a new instance of the Fragment specified
     */
    public abstract Fragment instantiate(ClassLoader classLoader, String className);
}
