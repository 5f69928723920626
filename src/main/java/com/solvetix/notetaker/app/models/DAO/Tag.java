package com.solvetix.notetaker.app.models.DAO;

/**
 * Entity mapped to table TAG. The row with id 1 is the OTHER tag of untagged documents.
 */
public class Tag {

    private Long id;
    private String title;

    public Tag() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
