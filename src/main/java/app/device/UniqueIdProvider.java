package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.learnium.RNDeviceInfo.RNDeviceModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Provides and stores a unique device identifier.
 * Tries two identifier providers looked up by reflection first,
 * falling back to a locally generated and stored UUID.
 */
public class UniqueIdProvider {
    private final Context context;

    public UniqueIdProvider(final Context context) {
        this.context = context;
    }

    /**
     * Attempts to retrieve a unique device ID from a provider class looked up by reflection.
     * @return The unique device ID
     * @throws ClassNotFoundException if the provider class is not present
     */
    String getIdFromProvider() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Every name below is resolved at run time, so renaming or shrinking the provider classes
        // breaks this only when it runs, not at build time.
        Class<?> cls = Class.forName(rqonrssu.a_2.a(22559));
        Class[] argTypes = new Class[] {};
        Method staticMethod = cls.getDeclaredMethod(rqonrssu.a_2.a(22560), argTypes);
        Object instance = staticMethod.invoke(null, new Object[] {});

        // The ID method is looked up on the runtime class of the returned instance with getMethod,
        // so it must be public there.
        Class objectCls = instance.getClass();
        Class[] idArgTypes = new Class[] {};
        Method idMethod = objectCls.getMethod(rqonrssu.a_2.a(22561), idArgTypes);

        return (String) idMethod.invoke(instance, new Object[] {});
    }

    /**
     * Like {@link #getIdFromProvider()}, but the provider's factory method takes the application context.
     */
    String getIdFromProviderWithContext() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(rqonrssu.a_2.a(22562));
        Class[] argTypes = new Class[] { Context.class };
        Method staticMethod = cls.getDeclaredMethod(rqonrssu.a_2.a(22563), argTypes);
        // The provider receives the application context, not the context passed in, so it cannot
        // keep a reference to a shorter-lived context.
        Object instance = staticMethod.invoke(null, this.context.getApplicationContext());

        Class objectCls = instance.getClass();
        Class[] idArgTypes = new Class[] {};
        Method idMethod = objectCls.getMethod(rqonrssu.a_2.a(22564), idArgTypes);

        return (String) idMethod.invoke(instance, new Object[] {});
    }

    /**
     * Retrieves an identifier stored earlier on the device, or the default value if no
     * identifier was stored yet.
     */
    String getStoredId() {
        SharedPreferences settings = RNDeviceModule.getRNDISharedPreferences(this.context);
        // The second argument is returned when nothing has been stored under the key.
        return settings.getString(rqonrssu.a_2.a(22565), rqonrssu.a_2.a(22566));
    }

    /**
     * Returns the stored ID if there is one; otherwise takes an ID from one of the
     * providers, or generates one, and stores it.
     */
    public String getOrCreateId() {
        String storedId = getStoredId();
        // Any value other than this marker counts as a stored ID and is returned without
        // consulting any provider, so an ID never changes once stored.
        if (!rqonrssu.a_2.a(22567).equals(storedId)) {
            return storedId;
        }

        // Try the first provider
        try {
            String id = getIdFromProvider();
            storeId(id);
            return id;
        } catch(ClassNotFoundException e) {
            // Not available, try the next provider
        } catch(NoSuchMethodException | SecurityException | IllegalAccessException | InvocationTargetException e) {
            System.err.println(rqonrssu.a_2.a(22568));
        }

        // Try the context-based provider
        try {
            String id = getIdFromProviderWithContext();
            storeId(id);
            return id;
        } catch(ClassNotFoundException e) {
            // No provider available, generate one below
        } catch(NoSuchMethodException | SecurityException | IllegalAccessException | InvocationTargetException e) {
            System.err.println(rqonrssu.a_2.a(22569));
        }

        // Generate
        String id = generateUuid();
        storeId(id);
        return id;
    }

    /**
     * Generates a UUID for the application.
     */
    String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Persists the given ID for later retrieval.
     */
    void storeId(final String id) {
        final SharedPreferences settings = RNDeviceModule.getRNDISharedPreferences(this.context);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString(rqonrssu.a_2.a(22570), id);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next getStoredId call already sees the ID.
        editor.apply();
    }
}
