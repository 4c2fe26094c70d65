package app.model;

/**
 * A named configuration.
 */
public interface Config
{

}
