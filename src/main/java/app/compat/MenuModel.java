package app.compat;

/** A menu. */
public class MenuModel {
}
