package app.autodispose.scope;

import com.uber.autodispose.OutsideScopeException;

import io.reactivex.functions.Function;

/**
 * A simple transform for mapping a lifecycle event to the target lifecycle event
 * that should result in termination.
 *
 * @param <TypeE> the lifecycle event type
 */
public interface LifecycleEventMapper<TypeE> extends Function<TypeE, TypeE> {
    /**
     * Implementations signal a finished lifecycle by throwing; completableFor treats
     * LifecycleEndedException specially.
     */
    @Override
    TypeE apply(TypeE type) throws OutsideScopeException;
}
