// Stand-in for React Native's native half (its .so files cannot load on the JVM): Robolectric
// shadows, listed in robolectric.properties, that keep a native array's strings in a Java list.
package com.velnovex.shadows;

import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReactNativeShadows {

    /** Loads no native library. */
    @Implements(ReactBridge.class)
    public static class Bridge {
        @Implementation
        protected static void staticInit() {
        }
    }

    @Implements(ReadableNativeArray.class)
    public static class ReadableArray {
        final List<Object> values = new ArrayList<>();

        @Implementation
        protected Object[] importArray() {
            return values.toArray();
        }

        /** Only strings are ever pushed. */
        @Implementation
        protected Object[] importTypeArray() {
            // Every slot reads as String whatever it holds, where React Native reports each
            // value's own type.
            ReadableType[] types = new ReadableType[values.size()];
            Arrays.fill(types, ReadableType.String);
            return types;
        }
    }

    @Implements(WritableNativeArray.class)
    public static class WritableArray extends ReadableArray {
        @Implementation
        protected void pushString(String value) {
            values.add(value);
        }
    }
}
