package unnamed;

/**
 * What a menu item does when chosen. MenuItem holds one, and nothing calls it yet.
 */
public interface MenuAction
{
}
