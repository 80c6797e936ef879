package com.telretec.parallaxa.tools;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import i0.k_2;

import p0.l_2;

import y0.g_2;

// Request options whose builder methods return this type.
public final class GlideRequestOptions extends g_2 {

	@Override
	@CheckResult
	@NonNull
	public y0.a_2 a(@NonNull y0.a_2 options) {
		return (GlideRequestOptions) super.a(options);
	}

	@Override
	@NonNull
	public y0.a_2 b() {
		return (GlideRequestOptions) super.b();
	}

	@Override
	@CheckResult
	public y0.a_2 c_3() {
		return (GlideRequestOptions) super.c_3();
	}

	@Override
	@CheckResult
	public Object clone() throws CloneNotSupportedException {
		return (GlideRequestOptions) super.c_3();
	}

	@Override
	@CheckResult
	@NonNull
	public y0.a_2 d(@NonNull Class resourceClass) {
		return (GlideRequestOptions) super.d(resourceClass);
	}

	@Override
	@CheckResult
	@NonNull
	public y0.a_2 e(@NonNull k_2 strategy) {
		return (GlideRequestOptions) super.e(strategy);
	}

	@Override
	@CheckResult
	@NonNull
	public y0.a_2 f() {
		return (GlideRequestOptions) super.f();
	}

	@Override
	@CheckResult
	@NonNull
	public y0.a_2 g(@NonNull l_2 sampleStrategy) {
		return (GlideRequestOptions) super.g(sampleStrategy);
	}

	@Override
	@NonNull
	public y0.a_2 i() {
		t = true;
		return this;
	}

	@Override
	@CheckResult
	@NonNull
	public y0.a_2 j() {
		return (GlideRequestOptions) super.j();
	}

	@Override
	@CheckResult
	@NonNull
	public y0.a_2 k() {
		return (GlideRequestOptions) super.k();
	}

	@Override
	@CheckResult
	@NonNull
	public y0.a_2 l() {
		return (GlideRequestOptions) super.l();
	}

	@Override
	@CheckResult
	@NonNull
	public y0.a_2 n(int width, int height) {
		return (GlideRequestOptions) super.n(width, height);
	}

	@Override
	@CheckResult
	@NonNull
	public y0.a_2 o(@DrawableRes int resourceId) {
		return (GlideRequestOptions) super.o(resourceId);
	}

	@Override
	@CheckResult
	@NonNull
	public y0.a_2 p(@NonNull com.bumptech.glide.g_2 priority) {
		return (GlideRequestOptions) super.p(priority);
	}

	@Override
	@CheckResult
	@NonNull
	public y0.a_2 r(@NonNull g0.d_2 option, @NonNull Object value) {
		return (GlideRequestOptions) super.r(option, value);
	}

	@Override
	@CheckResult
	@NonNull
	public y0.a_2 s(@NonNull g0.c_2 key) {
		return (GlideRequestOptions) super.s(key);
	}

	@Override
	@CheckResult
	@NonNull
	public y0.a_2 t(boolean enabled) {
		return (GlideRequestOptions) super.t(enabled);
	}

	@Override
	@CheckResult
	@NonNull
	public y0.a_2 w(boolean enabled) {
		return (GlideRequestOptions) super.w(enabled);
	}

	@CheckResult
	@NonNull
	public GlideRequestOptions applyFrom(@NonNull y0.a_2<?> options) {
		return (GlideRequestOptions) super.a(options);
	}
}
