package petmodel;

/**
 * Reply to creating a pet. It is handed on with message 40320012, whose receivers only reload the
 * pet state, so no field of it is read.
 */
public class PetCreateInfo {
}
