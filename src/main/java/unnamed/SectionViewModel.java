package unnamed;

/**
 * What a section sees of the list: it binds its groups here.
 */
public interface SectionViewModel extends CheckableGroupAdapter {
    void bindAdapter(ItemWrapper wrapper);
}
