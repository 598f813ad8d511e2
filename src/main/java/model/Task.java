/*
 * Realm's record of a task. The primary key is a 24-hex-digit ObjectId string made when the object
 * is constructed, and the stage is kept as the enum's name and parsed back on read. Setters exist
 * only for the title, project and notes.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.bson.types.ObjectId;

/**
 * A task as Realm stores it. The stage is stored by name and starts at UNSEEN.
 */
public class Task extends RealmObject {
    /**
     * The order runs from a task never practised to a well-known one; the progress screen counts
     * tasks in each.
     */
    public enum Stage {
        UNSEEN, LEARNING, YOUNG, MATURE
    }

    @PrimaryKey
    private String _id = ObjectId.get().toHexString();
    private String title;
    private String project;
    private String notes;
    // A new task is due at once.
    private long nextPracticeDate = System.currentTimeMillis();
    /**
     * A stored string that names no constant makes getStage throw IllegalArgumentException.
     */
    private String stage = Stage.UNSEEN.name();

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Stage getStage() {
        // Parses the stored name on each call.
        return Stage.valueOf(stage);
    }
}
