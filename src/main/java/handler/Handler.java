package handler;

/**
 * Handler class.
 * <p>
 * You can use your own customized AbstractHandler class.
 * </p>
 */
public class Handler extends AbstractHandler {

}
