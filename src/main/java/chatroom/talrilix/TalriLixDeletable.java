package chatroom.talrilix;

/**
 * A rank page that can drop what it shows when the pager releases it.
 */
public interface TalriLixDeletable {

    void delete();
}
