/**
 * Exports the container API and its annotation packages to other modules.
 */
module Themis {
    // A static requirement makes Lombok needed at compile time but optional at runtime.
    requires static lombok;
    requires jakarta.annotation;

    exports com.zennovia.themis;
    exports com.zennovia.themis.annotation;
}
