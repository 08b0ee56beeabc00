package de.zendefen.app.jobs.events;

/**
 * Bus event asking for the job categories.
 */
public class LoadJobCategoriesEvent {
}
