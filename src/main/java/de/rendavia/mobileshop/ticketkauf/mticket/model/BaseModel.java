package de.rendavia.mobileshop.ticketkauf.mticket.model;

/**
 * Base of the models that the server sends as JSON and the library parses with Gson.
 */
public abstract class BaseModel {
}
