/*
 * A Glide RequestOptions subclass whose overrides each call the parent method and cast its result
 * to GlideRequestOptions. Chained calls such as new GlideRequestOptions().override(200,
 * 200).skipMemoryCache(true) therefore keep this type. The casts hold as long as the parent
 * returns this object, or a copy of it with the same runtime class. A plain RequestOptions result
 * would throw ClassCastException.
 */
package com.telretec.parallaxa.tools;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.RequestOptions;

// Request options whose builder methods return this type.
public final class GlideRequestOptions extends RequestOptions {

	/**
	 * Copies the options set in the argument onto this object.
	 */
	@Override
	@CheckResult
	@NonNull
	public GlideRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
		return (GlideRequestOptions) super.apply(options);
	}

	/**
	 * Once locked, later changes act on a copy instead of failing.
	 */
	@Override
	@NonNull
	public GlideRequestOptions autoClone() {
		return (GlideRequestOptions) super.autoClone();
	}

	@Override
	@CheckResult
	public GlideRequestOptions clone() {
		return (GlideRequestOptions) super.clone();
	}

	@Override
	@CheckResult
	@NonNull
	public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
		return (GlideRequestOptions) super.decode(resourceClass);
	}

	@Override
	@CheckResult
	@NonNull
	public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
		return (GlideRequestOptions) super.diskCacheStrategy(strategy);
	}

	/**
	 * Drops any transformations set so far.
	 */
	@Override
	@CheckResult
	@NonNull
	public GlideRequestOptions dontTransform() {
		return (GlideRequestOptions) super.dontTransform();
	}

	@Override
	@CheckResult
	@NonNull
	public GlideRequestOptions downsample(@NonNull DownsampleStrategy sampleStrategy) {
		return (GlideRequestOptions) super.downsample(sampleStrategy);
	}

	/**
	 * Freezes these options; Glide then rejects further changes unless autoClone was called.
	 */
	@Override
	@NonNull
	public GlideRequestOptions lock() {
		return (GlideRequestOptions) super.lock();
	}

	@Override
	@CheckResult
	@NonNull
	public GlideRequestOptions optionalCenterCrop() {
		return (GlideRequestOptions) super.optionalCenterCrop();
	}

	@Override
	@CheckResult
	@NonNull
	public GlideRequestOptions optionalCenterInside() {
		return (GlideRequestOptions) super.optionalCenterInside();
	}

	@Override
	@CheckResult
	@NonNull
	public GlideRequestOptions optionalFitCenter() {
		return (GlideRequestOptions) super.optionalFitCenter();
	}

	/**
	 * Requests a decoded size of width by height pixels instead of the size of the target.
	 */
	@Override
	@CheckResult
	@NonNull
	public GlideRequestOptions override(int width, int height) {
		return (GlideRequestOptions) super.override(width, height);
	}

	@Override
	@CheckResult
	@NonNull
	public GlideRequestOptions placeholder(@DrawableRes int resourceId) {
		return (GlideRequestOptions) super.placeholder(resourceId);
	}

	@Override
	@CheckResult
	@NonNull
	public GlideRequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
		return (GlideRequestOptions) super.priority(priority);
	}

	/**
	 * Typed option; value must match the option's type parameter Y.
	 */
	@Override
	@CheckResult
	@NonNull
	public <Y> GlideRequestOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
		return (GlideRequestOptions) super.set(option, value);
	}

	@Override
	@CheckResult
	@NonNull
	public GlideRequestOptions signature(@NonNull com.bumptech.glide.load.Key key) {
		return (GlideRequestOptions) super.signature(key);
	}

	/**
	 * Passing true makes requests with these options bypass Glide's memory cache.
	 */
	@Override
	@CheckResult
	@NonNull
	public GlideRequestOptions skipMemoryCache(boolean enabled) {
		return (GlideRequestOptions) super.skipMemoryCache(enabled);
	}

	@Override
	@CheckResult
	@NonNull
	public GlideRequestOptions useAnimationPool(boolean enabled) {
		return (GlideRequestOptions) super.useAnimationPool(enabled);
	}

	/**
	 * Does the same merge as apply, but goes through super so it never dispatches to this class's
	 * apply.
	 */
	@CheckResult
	@NonNull
	public GlideRequestOptions applyFrom(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
		return (GlideRequestOptions) super.apply(options);
	}
}
