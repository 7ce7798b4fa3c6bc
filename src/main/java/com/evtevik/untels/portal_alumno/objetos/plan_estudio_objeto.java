/*
 * Holds one course of the study plan, filled once through the constructor and read only through
 * getters. Nothing is converted or validated here, so a malformed creditos or idCiclo value only
 * fails where plan_estudios parses or compares it.
 */
package com.evtevik.untels.portal_alumno.objetos;

/**
 * One course of the study plan. creditos and idCiclo stay text; plan_estudios parses and compares them.
 */
public class plan_estudio_objeto {
    private String idCurso;
    private String codCurso;
    private String curso;
    private String idCiclo;
    private String creditos;
    private String horasSemanales;
    private String tipo;
    private String nomTipoCurso;
    private String descripcionTipoCurso;
    private String preReq;
    private String estado;

    /**
     * Eleven String parameters in declaration order. Because every type matches, the compiler
     * cannot catch swapped arguments. Swapping idCiclo and creditos, for example, would break both
     * the per-cycle filter and the credit total.
     */
    public plan_estudio_objeto(String idCurso, String codCurso, String curso, String idCiclo, String creditos, String horasSemanales, String tipo, String nomTipoCurso, String descripcionTipoCurso, String preReq, String estado) {
        this.idCurso = idCurso;
        this.codCurso = codCurso;
        this.curso = curso;
        this.idCiclo = idCiclo;
        this.creditos = creditos;
        this.horasSemanales = horasSemanales;
        this.tipo = tipo;
        this.nomTipoCurso = nomTipoCurso;
        this.descripcionTipoCurso = descripcionTipoCurso;
        this.preReq = preReq;
        this.estado = estado;
    }

    public String getIdCurso() {
        return idCurso;
    }

    public String getCodCurso() {
        return codCurso;
    }

    public String getCurso() {
        return curso;
    }

    public String getIdCiclo() {
        return idCiclo;
    }

    public String getCreditos() {
        return creditos;
    }

    public String getHorasSemanales() {
        return horasSemanales;
    }

    public String getTipo() {
        return tipo;
    }

    public String getNomTipoCurso() {
        return nomTipoCurso;
    }

    public String getDescripcionTipoCurso() {
        return descripcionTipoCurso;
    }

    public String getPreReq() {
        return preReq;
    }

    public String getEstado() {
        return estado;
    }
}
