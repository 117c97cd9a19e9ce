package expression.model;

/**
 * An expression from the server's interact or noble expression lists (parsed by
 * ChatRoomExpressionWebAPI). Sending one needs the noble emoji privilege.
 */
public class ExpressionEntry extends ExpressionModel {

    public ExpressionEntry() {
        super();
    }
}
