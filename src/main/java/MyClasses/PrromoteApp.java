package MyClasses;

/**
 * An app that Config promotes; nothing sets one yet.
 */
public class PrromoteApp {
}
