package transform;

/** Maps one value to another. */
public interface Mapper extends mapping.Mapper {
    Object map(Object from);
}
