package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The base of the drive SDK's recorded data points (com.gallevo.sdk.core.DataPoint). The points
 * travel in intents (the SDK's broadcasts put them under "DATA_POINT_EXTRA_KEY" and read them with
 * getParcelableExtra), so they are Parcelable: a point is written as its class name and the values
 * of its instance fields, and read back into a new instance of that class.
 */
public abstract class BaseObject implements Parcelable {

    private static List<Field> instanceFields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != BaseObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        try {
            for (Field field : instanceFields(getClass())) {
                dest.writeValue(field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final Parcelable.ClassLoaderCreator<BaseObject> CREATOR =
        new Parcelable.ClassLoaderCreator<BaseObject>() {
            @Override
            public BaseObject createFromParcel(Parcel source, ClassLoader loader) {
                try {
                    ClassLoader classLoader = loader != null ? loader : BaseObject.class.getClassLoader();
                    Class<?> cls = Class.forName(source.readString(), true, classLoader);
                    java.lang.reflect.Constructor<?> constructor = cls.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    BaseObject point = (BaseObject) constructor.newInstance();
                    for (Field field : instanceFields(cls)) {
                        if (!Modifier.isFinal(field.getModifiers())) {
                            field.set(point, source.readValue(classLoader));
                        } else {
                            source.readValue(classLoader);
                        }
                    }
                    return point;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public BaseObject createFromParcel(Parcel source) {
                return createFromParcel(source, null);
            }

            @Override
            public BaseObject[] newArray(int size) {
                return new BaseObject[size];
            }
        };
}
