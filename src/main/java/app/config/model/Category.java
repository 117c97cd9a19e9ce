/*
 * Category holding an id, a display name and its list of selectable choices.
 */
package app.config.model;

import java.util.List;
import java.util.Objects;

public class Category {
    private int id;
    private String name;
    private List<Choice> choices;

    public Category(int id, String name, List<Choice> choices) {
        this.id = id;
        this.name = name;
        this.choices = choices;
    }

    /**
     * Identity is the id alone, so two categories with the same id are equal and share one slot in
     * hash sets or maps; hashCode hashes that same id.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Category)) return false;
        Category category = (Category) other;
        return (this.id == category.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Choice> getChoices() {
        return choices;
    }


}
