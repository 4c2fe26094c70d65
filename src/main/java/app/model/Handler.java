package app.model;

/**
 * The work of a session request, run in the client of the session.
 */
public interface Handler extends Runnable
{

}
