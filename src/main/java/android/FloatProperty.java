package android;

/**
 * A floating point property of an object of type T.
 */
public abstract class FloatProperty<T> {
    /**
     * The name is not stored; only getValue and setValue define the property.
     */
    public FloatProperty(String name) {
    }

    public abstract void setValue(T object, float value);

    public abstract float getValue(T object);
}
