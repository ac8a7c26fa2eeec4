/*
 * Builds camera2 metadata keys of type CameraCharacteristics.Key, CaptureRequest.Key or
 * CaptureResult.Key by reflection on their declared constructors. The static initializer looks up
 * a key-type class by name, its type-factory method and the three constructors once. createKey
 * then turns a name, a Type and a kind selector into a key instance, and returns null when a
 * needed lookup failed or construction threw.
 */
package camera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import logging.Logger;
import strings.StringTable;

@SuppressLint("PrivateApi")
@TargetApi(21)
final class CameraKeyFactory {

    private static Class<?> keyClass;
    private static Constructor<?> characteristicsKeyCtor;
    private static Constructor<?> requestKeyCtor;
    private static Constructor<?> resultKeyCtor;
    private static Method typeFactoryMethod;

    static {
        // A failed lookup leaves the fields not yet assigned as null; createKey checks those
        // fields and returns null rather than throwing.
        try {
            keyClass = Class.forName(StringTable.get(21276));
            typeFactoryMethod = keyClass.getMethod(StringTable.get(21277), Type.class);
            characteristicsKeyCtor = CameraCharacteristics.Key.class.getDeclaredConstructor(String.class,
                    keyClass);
            requestKeyCtor = CaptureRequest.Key.class.getDeclaredConstructor(String.class, keyClass);
            resultKeyCtor = CaptureResult.Key.class.getDeclaredConstructor(String.class, keyClass);
        } catch (ClassNotFoundException ex) {
            Logger.logException(CameraKeyFactory.class, ex, StringTable.get(21279), new Object[0]);
        } catch (NoSuchMethodException ex) {
            Logger.logException(CameraKeyFactory.class, ex, StringTable.get(21278), new Object[0]);
        }
    }

    /**
     * Expects args as {String name, Type type, Integer kind}. Kind 0 makes a CameraCharacteristics
     * key, 1 a CaptureRequest key and 2 a CaptureResult key, and any other kind returns null.
     * Fewer than three args throws RuntimeException, and a wrongly typed element throws
     * ClassCastException.
     */
    static Object createKey(Object[] args) {
        if (args.length < 3) {
            throw new RuntimeException(StringTable.get(21282));
        }

        String name = (String) args[0];
        Type clazz = (Type) args[1];
        int keyclass = (Integer) args[2];

        if (typeFactoryMethod == null) {
            Logger.warn(CameraKeyFactory.class, StringTable.get(21280), new Object[0]);
            return null;
        }

        try {
            // The type token is built before the switch, so it is created even when the kind
            // matches no case.
            Object typeToken = typeFactoryMethod.invoke(null, clazz);
            switch (keyclass) {
                case 0: {
                    if (characteristicsKeyCtor != null) {
                        return characteristicsKeyCtor.newInstance(name, typeToken);
                    }
                    break;
                }
                case 1: {
                    if (requestKeyCtor != null) {
                        return requestKeyCtor.newInstance(name, typeToken);
                    }
                    break;
                }
                case 2: {
                    if (resultKeyCtor != null) {
                        return resultKeyCtor.newInstance(name, typeToken);
                    }
                    break;
                }
            }
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException ex) {
            Logger.logException(CameraKeyFactory.class, ex, StringTable.get(21281), new Object[0]);
        }

        return null;
    }
}
