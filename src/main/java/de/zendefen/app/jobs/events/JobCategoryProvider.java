package de.zendefen.app.jobs.events;

import de.zendefen.app.model.jobs.JobCategory;

/**
 * Base class for providers of job categories.
 */
public abstract class JobCategoryProvider {

    /**
     * Returns the job category.
     *
     * @return The category.
     */
    public abstract JobCategory getCategory();

}
