package com.example.model;

import java.util.UUID;

import lombok.Data;

/**
 * Groups profiles in the list; profiles point at it through their folderId. A disabled folder
 * makes evaluate() skip all of its profiles.
 */
@Data
public class Folder {

    private String id;
    private String name;
    private String iconItem = "";
    private boolean enabled = true;
    private boolean collapsed = false;

    public Folder(String name, String iconItem) {
        // Like profiles, each folder gets a random UUID as its identity, independent of its name.
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.iconItem = iconItem;
    }
}
