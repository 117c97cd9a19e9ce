/*
 * Fluent contract for setting an offset and a limit, then producing a FrameLoader from them.
 */
package query.builder;

public interface QueryBuilder {

    QueryBuilder setOffset(int position);

    QueryBuilder setLimit(int count);


    FrameLoader build();
}
