package app.function;

public interface Transformer<I, O> {
    O apply(I o);
}
