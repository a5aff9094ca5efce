/*
 * Holds the texts of twenty file-handling messages as templates and formats them on request. The
 * constructor passes the new instance to Resources.bind with a BeanResourcesBinding. Each getter
 * then fills its template from the caller's map through ObjectFormat.format, and each setter
 * replaces a template for later calls. The class also carries two public static int flags, which
 * FileIcon and FilePathDataModelNameToken read before they choose their branches.
 */
package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.BeanResourcesBinding;
import com.jidesoft.app.framework.ObjectFormat;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.ResourcesBindingException;

import java.util.Map;

public class FileMessages {

    /**
     * Binding runs during construction, so a caller never receives an instance whose binding
     * failed.
     */
    public FileMessages() {
        try {
            Resources.bind(this, new BeanResourcesBinding());
        }
        catch(ResourcesBindingException e) {
            // The ResourcesBindingException is wrapped so the constructor does not have to declare
            // it, and it stays available as the cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * The map supplies the values for the template's placeholders, and the same map can be passed
     * to any getter. A template that was never set or bound is still null when it reaches
     * ObjectFormat.format.
     */
    public String getFileModifiedExternalMessage(Map<String, Object> map) {
        return ObjectFormat.format(fileModifiedExternalMessage, map);
    }

    /**
     * Setters store the text unchanged and do no checking, and null is accepted. The new template
     * takes effect on the next call to the matching getter.
     */
    public void setFileModifiedExternalMessage(String message) {
        fileModifiedExternalMessage = message;
    }

    public String getFileReadOnlyMessage(Map<String, Object> map) {
        return ObjectFormat.format(fileReadOnlyMessage, map);
    }

    public void setFileReadOnlyMessage(String message) {
        fileReadOnlyMessage = message;
    }

    public String getHiddenFileNameMessage(Map<String, Object> map) {
        return ObjectFormat.format(hiddenFileNameMessage, map);
    }

    public void setHiddenFileNameMessage(String message) {
        hiddenFileNameMessage = message;
    }

    public String getIllegalCharacterMessage(Map<String, Object> map) {
        return ObjectFormat.format(illegalCharacterMessage, map);
    }

    public void setIllegalCharacterMessage(String message) {
        illegalCharacterMessage = message;
    }

    public String getIllegalFileCharactersMessage(Map<String, Object> map) {
        return ObjectFormat.format(illegalFileCharactersMessage, map);
    }

    public void setIllegalFileCharactersMessage(String message) {
        illegalFileCharactersMessage = message;
    }

    /**
     * Each name ending in 2 has its own field, getter and setter, and nothing in this class links
     * it to the template without the suffix.
     */
    public String getIllegalFileCharactersMessage2(Map<String, Object> map) {
        return ObjectFormat.format(illegalFileCharactersMessage2, map);
    }

    public void setIllegalFileCharactersMessage2(String message) {
        illegalFileCharactersMessage2 = message;
    }

    public String getIllegalFileNameMessage(Map<String, Object> map) {
        return ObjectFormat.format(illegalFileNameMessage, map);
    }

    public void setIllegalFileNameMessage(String message) {
        illegalFileNameMessage = message;
    }

    public String getIllegalFileNameMessage2(Map<String, Object> map) {
        return ObjectFormat.format(illegalFileNameMessage2, map);
    }

    public void setIllegalFileNameMessage2(String message) {
        illegalFileNameMessage2 = message;
    }

    public String getReplaceMessage(Map<String, Object> map) {
        return ObjectFormat.format(replaceMessage, map);
    }

    public void setReplaceMessage(String message) {
        replaceMessage = message;
    }

    public String getReplaceMessage2(Map<String, Object> map) {
        return ObjectFormat.format(replaceMessage2, map);
    }

    public void setReplaceMessage2(String message) {
        replaceMessage2 = message;
    }

    public String getRevertMessage(Map<String, Object> map) {
        return ObjectFormat.format(revertMessage, map);
    }

    public void setRevertMessage(String message) {
        revertMessage = message;
    }

    public String getRevertMessage2(Map<String, Object> map) {
        return ObjectFormat.format(revertMessage2, map);
    }

    public void setRevertMessage2(String message) {
        revertMessage2 = message;
    }

    public String getSaveChangesMessage(Map<String, Object> map) {
        return ObjectFormat.format(saveChangesMessage, map);
    }

    public void setSaveChangesMessage(String message) {
        saveChangesMessage = message;
    }

    public String getSaveChangesMessage2(Map<String, Object> map) {
        return ObjectFormat.format(saveChangesMessage2, map);
    }

    public void setSaveChangesMessage2(String message) {
        saveChangesMessage2 = message;
    }

    public String getSaveMessage(Map<String, Object> map) {
        return ObjectFormat.format(saveMessage, map);
    }

    public void setSaveMessage(String message) {
        saveMessage = message;
    }

    public String getSaveMessage2(Map<String, Object> map) {
        return ObjectFormat.format(saveMessage2, map);
    }

    public void setSaveMessage2(String message) {
        saveMessage2 = message;
    }

    public String getSaveOverOpenMessage(Map<String, Object> map) {
        return ObjectFormat.format(saveOverOpenMessage, map);
    }

    public void setSaveOverOpenMessage(String message) {
        saveOverOpenMessage = message;
    }

    public String getWrongFileExtensionMessage(Map<String, Object> map) {
        return ObjectFormat.format(wrongFileExtensionMessage, map);
    }

    public void setWrongFileExtensionMessage(String message) {
        wrongFileExtensionMessage = message;
    }

    public String getWrongFileExtensionMessage2(Map<String, Object> map) {
        return ObjectFormat.format(wrongFileExtensionMessage2, map);
    }

    public void setWrongFileExtensionMessage2(String message) {
        wrongFileExtensionMessage2 = message;
    }

    /**
     * Like every getter here, this one formats the template again on each call, and nothing here
     * caches the result.
     */
    public String getDoesNotExistMessage(Map<String, Object> map) {
        return ObjectFormat.format(doesNotExistMessage, map);
    }

    public void setDoesNotExistMessage(String message) {
        doesNotExistMessage = message;
    }

    /**
     * There are twenty template fields, one for each getter and setter pair. They are instance
     * fields, so two FileMessages objects can hold different texts.
     */
    private String saveMessage;
    private String saveMessage2;
    private String replaceMessage;
    private String replaceMessage2;
    private String revertMessage;
    private String revertMessage2;
    private String fileReadOnlyMessage;
    private String saveOverOpenMessage;
    private String illegalFileNameMessage;
    private String illegalFileNameMessage2;
    private String illegalFileCharactersMessage;
    private String illegalFileCharactersMessage2;
    private String hiddenFileNameMessage;
    private String fileModifiedExternalMessage;
    private String saveChangesMessage;
    private String saveChangesMessage2;
    private String illegalCharacterMessage;
    private String wrongFileExtensionMessage;
    private String wrongFileExtensionMessage2;
    private String doesNotExistMessage;
    // control flags read by the classes of this package; zero selects the normal path
    public static int suppressFlag;
    /**
     * Like suppressFlag, this flag is static and mutable, so a change applies to every reader at
     * once. Neither flag is assigned anywhere in these files, so both start at Java's default of
     * zero.
     */
    public static int suppressFlagAlt;

}
