package function;

/**
 * A function of no argument.
 */
public interface NoArgFunction {

    Object invoke();

}
