package model;

/** A request an app.dispatch.Resolver resolves. */
public interface Request {}
